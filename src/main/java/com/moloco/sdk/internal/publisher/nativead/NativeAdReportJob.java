/*
 * Runs as a two-argument suspend lambda that reports a loaded native ad once and finishes with
 * Unit without pausing. invoke makes a fresh copy bound to the completion through create and runs
 * its body. The body builds the ad info from the loader's placement id and the bid price, then
 * passes it to the listener's onAdLoaded with the stored load time and the response taken from the
 * bid.
 */
package com.moloco.sdk.internal.publisher.nativead;

import coroutines.CoroutineSingletons;

import continuation.CoroutineScope;

import com.moloco.sdk.internal.ortb.model.OrtbBid;
import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.AdListener;
import com.moloco.sdk.internal.publisher.AdListenerRef;
import com.moloco.sdk.internal.publisher.CoroutineResults;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdKt;

import suspending.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import dispatch.Scope;

/**
 * Job that builds the ad info from the loader's placement and the bid price, and reports the
 * loaded ad to the listener.
 */
public final class NativeAdReportJob extends SuspendLambda implements Function2 {

  public final AdListenerRef listener;

  public final NativeAdLoader loader;

  public final OrtbBid bid;

  /**
   * Passed on unchanged as the second argument of onAdLoaded.
   */
  public final long loadTime;

  public NativeAdReportJob(
      AdListenerRef listener,
      NativeAdLoader loader,
      OrtbBid bid,
      long loadTime,
      CoroutineScope completion) {
    super(2, completion);
    this.listener = listener;
    this.loader = loader;
    this.bid = bid;
    this.loadTime = loadTime;
  }

  @Override
  public final CoroutineScope create(Object value, CoroutineScope completion) {
    // create ignores its value argument and copies all four captured fields into the new job.
    return new NativeAdReportJob(listener, loader, bid, loadTime, completion);
  }

  @Override
  public final Object invoke(Object p1, Object completion) {
    return ((NativeAdReportJob) create((Scope) p1, (CoroutineScope) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    CoroutineResults.throwOnFailure(result);
    // The placement id is read from the loader when the job runs, not when it is built, so a
    // change made to the loader in between is reported.
    String placementId = loader.placementId;
    OrtbBid bid = this.bid;
    float price = bid.price;
    // The float price is boxed for createAdInfo; for example, a price of 1.25f under placement "p"
    // becomes createAdInfo("p", 1.25f).
    MolocoAd ad = MolocoAdKt.createAdInfo(placementId, new Float(price));
    // The response comes from the bid's details, so a bid whose details or response is null passes
    // that through or fails here.
    OrtbResponse response = bid.details.response;
    ((AdListener) listener).onAdLoaded(ad, loadTime, response);
    return Unit.INSTANCE;
  }
}
