// Stand-in for the Moloco SDK's crash-handler state (com.moloco.sdk.internal.error.crash), which no
// served package holds: the reporter and the handler that was installed before.
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.internal.error.CrashHandler;

public final class CrashHandlerState {
    public final CrashHandler crashHandler;
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandlerState(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
}
