package app.billing

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import logging.Log2
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.UserHelper

/**
 * Helper class for Google Billing API
 *
 * @constructor Constructs a Google Billing helper
 *
 * @param mActivity caller's activity
 * @property tag Logging tag name
 * @property billingClient Google Billing client
 * @property featureResult Result of the last feature support check
 * @property price Formatted subscription price
 */
@Suppress("unused")
class BillingHelper(
    private var mActivity: Activity
) {
    // The price the user is paying to upgrade to premium service
    var price = "$19.99"
        private set

    // Result of the last feature support check
    private var featureResult: BillingResult? = null

    private var refreshTimer: Timer? = null
    private var productDetails: ProductDetails? = null
    private val tag = "BillingHelper"

    /**
     * A listener callback that Google Billing passes us to
     * notify us of purchase events.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        if (billingResult.responseCode == 0 && list != null) {
            for (purchase in list) {
                CoroutineScope(Dispatchers.Main)
                    .launch {
                        handlePurchase(purchase)
                    }
            }
        } else {
            if (billingResult.responseCode == 1) {
                // The user cancelled the purchase flow.
            } else { // Other error codes are ignored.
            }
        }
    }

    private var billingClient: BillingClient =
        BillingClient.newBuilder(mActivity.baseContext)
            .setListener(purchasesUpdatedListener).enablePendingPurchases()
            .build()

    init {
        // Connect to the billing service right away
        startConnection()
    }

    /**
     * Determine if the last feature support check succeeded
     *
     * @return a Boolean signaling billing is usable or not
     */
    fun isReady(): Boolean {
        return featureResult?.responseCode == 0
    }

    /**
     * A service connection callback that keeps track
     * of our connection state to the Google Billing service
     */
    private fun startConnection() {
        // Start setup. This is
        // asynchronous and
        // the specified listener
        // will be notified when
        // setup completes
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    // The billing client is ready. You can query
                    // purchases here.

                    // Check if this client supports the features we want
                    CoroutineScope(Dispatchers.Main)
                        .launch {
                            checkFeatureSupport()
                        }
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnect to the billing service
                startConnection()
            }
        })
    }

    /**
     * A service disconnect
     */
    fun endConnection() {
        refreshTimer?.cancel()
        refreshTimer = null

        billingClient.endConnection()
    }

    /**
     * Creates a listener that launches Google Billing and
     * prompts the user to subscribe.
     *
     * @return PurchaseListener A reference to the purchase listener
     */
    fun getBillingListener(): PurchaseListener = PurchaseListener {
        @Suppress("TooGenericExceptionCaught")
        try {
            val productDetailsParamsOffers1 = productDetails
                ?.subscriptionOfferDetails
            val firstOffer = productDetailsParamsOffers1?.firstOrNull()
            val productDetailsParamsList = listOfNotNull(

                productDetails
                    ?.let { productDetails ->
                        firstOffer?.let { offerDetails ->
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerDetails.offerToken)
                                .build()
                        }
                    }
            )

            if (productDetailsParamsList.isNotEmpty()) {
                val billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                val bcr =
                    billingClient.launchBillingFlow(
                        mActivity,
                        billingFlowParams
                    )
            } else {
                Log2
                    .tag(tag)
                    .debug("productDetailsParamsList.isEmpty()")
            }
        } catch (e: Exception) {
            Log2
                .error(
                    "BillingHelper.getBillingListener(): Exception %s",
                    e.localizedMessage
                )
        }
    }

    /**
     * Queries the subscription product and its current price,
     * then checks the user's purchases.
     */
    private suspend fun processProductsV6() {
        // Query the list of products
        val qpd = mutableListOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("monthly_subscription")
                .setProductType("subs")
                .build()
        )

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .also {
                    it.setProductList(qpd)
                }

        val productDetailsResult4 =
            withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(queryProductDetailsParams.build())
            }

        // Fetch the details of the products and the current pricing
        productDetailsResult4.productDetailsList
            ?.let { it1 ->

                productDetails = it1.firstOrNull()
                val offerDetails = productDetails?.subscriptionOfferDetails
                val offer = offerDetails?.firstOrNull()
                val temp =
                    offer
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.firstOrNull()
                        ?.formattedPrice

                temp?.let { it2 ->
                    price = it2
                }

                String
                    .format(
                        "%d products found, price => %s",
                        it1.size,
                        price
                    ).apply {
                        Log2
                            .tag(tag)
                            .debug(this)
                    }

                // Now check to see if the user is subscribed
                processPurchases()
            }
    }

    /**
     * Checks to see if the current user is subscribed
     */
    private suspend fun processPurchases() {
        // Fetch any purchases the user previously made
        val params =
            QueryPurchasesParams
                .newBuilder()
                .setProductType("subs")
                .build()

        // Query the user's current subscription purchases
        val purchasesResult2 =
            billingClient.queryPurchasesAsync(params)

        val purchases = purchasesResult2.purchasesList

        String
            .format(
                "%d purchases found",
                purchases.size
            ).apply {
                Log2
                    .tag(tag)
                    .debug(this)
            }

        if (purchases.isEmpty()) {
            UserHelper.getInstance()
                .setUserSubscribed(
                    false
                )
        }

        purchases
            .sortedWith(PurchaseTimeComparator())
            .firstOrNull()
            ?.let { purchase ->
                // Look at the earliest purchase
                handlePurchase(purchase)
            }
    }

    /**
     * Acknowledge a purchase made by the user
     */
    suspend fun handlePurchase(purchase: Purchase) {
        // The user's stored subscription state
        val userState =
            UserHelper
                .getInstance()

        // Has the purchase completed successfully?
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge the purchase if it hasn't been acknowledged already
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)

                withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
            }

            if (!userState.isSubscribed()) {
                Log2
                    .tag(tag)
                    .debug("UserHelper.setUserSubscribed(true)")

                userState
                    .setUserSubscribed(true)
            }

            // Periodically re-check the user's purchases
            if (refreshTimer == null) {
                refreshTimer =
                    Timer()
                        .apply {
                            scheduleAtFixedRate(
                                PurchaseCheckTask(),
                                60 * 1000,
                                60 * 1000
                            )
                        }
            }

        } else {
            // Stop the periodic purchase check
            refreshTimer?.cancel()
            refreshTimer = null

            // Mark the user as not subscribed
            if (userState.isSubscribed()) {
                Log2
                    .tag(tag)
                    .debug("UserHelper.setUserSubscribed(false)")

                userState
                    .setUserSubscribed(false)
            }
        }
    }

    /**
     * Encapsulates the logic in query the Google in-app billing support level
     */
    suspend fun checkFeatureSupport() {
        val isFeatureUserChoiceBillingResult =
            billingClient
                .isFeatureSupported("fff")

        // Store off results
        featureResult = isFeatureUserChoiceBillingResult

        when (isFeatureUserChoiceBillingResult.responseCode) {
            // Feature supported
            0 -> {

                processProductsV6()
            }
            // Service connection lost
            -1 -> {
                startConnection()
            }
            else -> {
                Log2
                    .tag(tag)
                    .error("BillingClient.isFeatureSupported() error: " + isFeatureUserChoiceBillingResult.debugMessage)
            }
        }
    }

    /**
     * Re-checks feature support and refreshes products and purchases
     */
    fun refresh() {
        CoroutineScope(Dispatchers.Main)
            .launch {
                checkFeatureSupport()
            }
    }

    /**
     * Receives activity results; currently does nothing.
     *
     * @param requestCode activity result request code
     * @param resultCode activity result response code
     * @param data **intent** referencing any caller to service connection data
     * */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * A timer task used to periodically check the user's
     * subscription state.
     *
     */
    inner class PurchaseCheckTask : TimerTask() {
        override fun run() {
            CoroutineScope(Dispatchers.Main)
                .launch {
                    processPurchases()
                }
        }
    }

    /**
     * Orders purchases by their purchase time, oldest first.
     *
     */
    class PurchaseTimeComparator : Comparator<Purchase> {
        override fun compare(o1: Purchase, o2: Purchase): Int {
            return compareValues(o1.purchaseTime, o2.purchaseTime)
        }
    }

    companion object {
        // Nothing to do
    }
}
