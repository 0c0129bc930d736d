package com.moloco.sdk.internal.ortb;

import core.LazyFactory;
import core.LazyValue;

/** Lazy holder for the value made by the ORTB factory. */
public abstract class OrtbLazyHolder {
  /**
   * Created once at class initialization, from OrtbFactory.factory.
   */
  public static final LazyValue lazyValue = LazyFactory.create(OrtbFactory.factory);
}
