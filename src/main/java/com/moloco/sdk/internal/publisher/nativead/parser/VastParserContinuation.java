/*
 * Holds the paused state of the VAST parsing call i_2.z, with public fields for a duration, a
 * NativeAdVast model and a VastNode.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import continuation.CoroutineScope;

import com.facebook.internal.i_2;
import com.moloco.sdk.internal.publisher.nativead.model.NativeAdVast;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastNode;

import suspending.ContinuationImpl;

/** Suspend state of the VAST parsing call. */
public final class VastParserContinuation extends ContinuationImpl {

  public long durationMs;

  public Object result;

  public int stateBits;

  public NativeAdVast model;

  public VastNode vastNode;

  public VastParserContinuation(CoroutineScope cont) {
    super(cont);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the top bit is added; the lower bits of stateBits are left as they were.
    stateBits |= 0x80000000;
    // Restarts with two nulls and 0L followed by this continuation, and returns the value of z
    // without Result wrapping.
    return i_2.z(null, null, 0L, this);
  }
}
