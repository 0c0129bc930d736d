package com.moloco.sdk.internal.services.init;

/**
 * Result of SDK initialization that stores an error [code].
 */
public final class InitErrorResult extends InitResult {
    /**
     * Set once in the constructor; no range is checked here.
     */
    public final int code;

    public InitErrorResult(int code) {
        this.code = code;
    }
}
