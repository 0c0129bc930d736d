package com.moloco.sdk.internal.services.bidtoken.providers;

/**
 * A bidtoken provider.
 */
public interface BidTokenProvider {

    /**
     * Returns the bidtoken.
     */
    String getToken();

    /**
     * Clears the collected bidtoken.
     */
    void clear();

    /**
     * No contract is given here; implementations decide what counts as ready.
     */
    boolean isReady();
}
