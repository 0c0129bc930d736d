/*
 * Marks a subtype of BidTokenProvider that adds no members of its own.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

public interface SignalBidTokenProvider extends BidTokenProvider {
}
