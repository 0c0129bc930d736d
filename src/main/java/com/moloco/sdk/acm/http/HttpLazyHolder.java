package com.moloco.sdk.acm.http;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Lazy holder for the HTTP service. */
public abstract class HttpLazyHolder {
  /**
   * Created once at class initialization, from HttpServiceFactory.factory.
   */
  public static final Lazy lazyValue = LazyKt.lazy(HttpServiceFactory.factory);
}
