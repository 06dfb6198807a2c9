/*
 * Runs the one start test through JUnitCore from main, so AppActivity can be launched outside the
 * test runner; each failure's stack trace goes to stderr.
 */
package com.mellenix.shddz;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: Robolectric creates AppApplication and launches AppActivity.
 * Not a test (surefire skips the name): run it with `mvn -q test-compile exec:exec`, which prints
 * the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 0 tells a calling script that AppActivity started without an exception, 1
        // that it did not.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }
}
