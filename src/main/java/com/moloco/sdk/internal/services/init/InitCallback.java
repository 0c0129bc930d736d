/*
 * Declares an initialization callback type that has no methods.
 */
package com.moloco.sdk.internal.services.init;

public interface InitCallback {
}
