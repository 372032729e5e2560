package app.billing;

/**
 * Starts the subscription purchase.
 */
public interface PurchaseListener {
    void startPurchase();
}
