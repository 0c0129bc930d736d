package com.moloco.sdk.internal.ortb;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Lazy holder for the value made by the ORTB factory. */
public abstract class OrtbLazyHolder {
  /**
   * Created once at class initialization, from OrtbFactory.factory.
   */
  public static final Lazy lazyValue = LazyKt.lazy(OrtbFactory.factory);
}
