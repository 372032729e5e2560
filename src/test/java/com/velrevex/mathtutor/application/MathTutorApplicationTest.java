/*
 * Checks that starting the application keeps its context for getAppContext and installs an RxJava
 * error handler that absorbs undeliverable errors.
 */
package com.velrevex.mathtutor.application;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class MathTutorApplicationTest {

    @Test
    public void startUpKeepsTheContextAndHandlesUndeliverableErrors() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), MathTutorApplication.getAppContext());
        // The final handler takes undeliverable RxJava errors without throwing.
        RxJavaPlugins.getErrorHandler().accept(new IllegalStateException("undeliverable"));
    }
}
