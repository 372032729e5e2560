package app.host;

import app.billing.BillingHelper;
import app.billing.PurchaseListener;

/**
 * An activity that owns a BillingHelper and hands out its purchase listener.
 */
public interface BillingHost {
    BillingHelper getBillingHelper();

    PurchaseListener getPurchaseListener();
}
