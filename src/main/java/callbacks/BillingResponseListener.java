/*
 * Adapts the billing library's purchases query callback to a Kotlin Function1 by wrapping the
 * result and purchase list into one PurchasesResult.
 */
package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BillingResponseListener implements PurchasesResponseListener {
    public final Function1 callback;

    public BillingResponseListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        callback.invoke(new PurchasesResult(result, purchases));
    }
}
