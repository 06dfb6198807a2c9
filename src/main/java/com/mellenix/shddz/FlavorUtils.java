/*
 * An empty class with no members, state or behaviour.
 */
package com.mellenix.shddz;

public class FlavorUtils {
}
