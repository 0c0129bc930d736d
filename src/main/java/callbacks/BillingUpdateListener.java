package callbacks;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Implements PurchasesUpdatedListener so it can be registered wherever billing purchase updates
 * are delivered.
 */
public final class BillingUpdateListener implements PurchasesUpdatedListener {}
