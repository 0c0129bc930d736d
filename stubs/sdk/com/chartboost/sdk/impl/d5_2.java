// Stand-in for the Chartboost SDK's internal crash forwarder (com.chartboost.sdk.impl), which no
// served package holds. Reports nothing; the exception goes on to the handler it was given.
package com.chartboost.sdk.impl;

public final class d5_2 {
    public static void a(Thread.UncaughtExceptionHandler handler, Thread thread, Throwable throwable) {
        if (handler != null) handler.uncaughtException(thread, throwable);
    }
}
