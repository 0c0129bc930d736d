/*
 * Purchases update listener whose handler has an empty body, so every update passed to it is
 * dropped.
 */
package callbacks;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingUpdateListener implements PurchasesUpdatedListener {
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, java.util.List<com.android.billingclient.api.Purchase> purchases) {}
}
