package callbacks;

import com.android.billingclient.api.PurchasesResponseListener;

import kotlin.jvm.functions.Function1;

/**
 * Holds the Function1 given at construction. The field is final and set only once.
 */
public final class BillingResponseListener implements PurchasesResponseListener {
    public final Function1 callback;

    public BillingResponseListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult result, java.util.List<com.android.billingclient.api.Purchase> purchases) {
        callback.invoke(new com.android.billingclient.api.PurchasesResult(result, purchases));
    }
}
