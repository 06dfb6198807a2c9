/*
 * An activity without a layout that only records its newest instance in the static _activity
 * field.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.os.Bundle;

public class SystemLoading extends Activity{
    public static Activity _activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
    }
}
