/*
 * Holds the paused state of the list parsing call i_2.m, with public timeoutMs, source and items
 * fields.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import continuation.CoroutineScope;

import com.facebook.internal.i_2;

import suspending.ContinuationImpl;

import java.util.List;

/** Suspend state of the list parsing call. */
public final class ListParserContinuation extends ContinuationImpl {

  public long timeoutMs;

  public Object source;

  public Object result;

  public int stateBits;

  public List items;

  public ListParserContinuation(CoroutineScope cont) {
    super(cont);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // Restarts with two nulls and 0L followed by this continuation; the value of m is returned as
    // it is.
    return i_2.m(null, null, 0L, this);
  }
}
