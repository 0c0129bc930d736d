package com.moloco.sdk.acm.http;

import core.LazyFactory;
import core.LazyValue;
import httpclient.HttpClient;

/** Shared HTTP client, user agent and a lazily created default value. */
public abstract class HttpDefaults {
  public static final LazyValue lazyClient = LazyFactory.create(ClientFactory.factory);
  /**
   * Null until some code assigns it; it is not filled from lazyClient here.
   */
  public static HttpClient cachedClient;
  public static String userAgent;
}
