package com.moloco.sdk.acm.http;

import core.LazyFactory;
import core.LazyValue;

/** Lazy holder for the HTTP service. */
public abstract class HttpLazyHolder {
  /**
   * Created once at class initialization, from HttpServiceFactory.factory.
   */
  public static final LazyValue lazyValue = LazyFactory.create(HttpServiceFactory.factory);
}
