// Stand-in for the Moloco SDK's crash reporter interface (com.moloco.sdk.internal.error), which no
// served package holds.
package com.moloco.sdk.internal.error;

public interface CrashHandler {
    void handleCrash(Throwable throwable);
}
