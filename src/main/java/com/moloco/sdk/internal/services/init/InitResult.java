package com.moloco.sdk.internal.services.init;

/**
 * Result of SDK initialization.
 */
public abstract class InitResult {
}
