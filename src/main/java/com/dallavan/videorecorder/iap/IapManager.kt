/*
 * Manages Google Play Billing for a premium unlock that can come from a lifetime in-app product, a
 * yearly-priced in-app product or a subscription with weekly, monthly and yearly base plans.
 * setupBilling builds the client, and startConnection then queries product details into in-memory
 * price and detail maps and queries owned purchases. Purchases flow through acknowledgePurchase
 * into activatePremium, which sets a shared flag, updates MyApplication and AdHelper, and notifies
 * registered PremiumListener objects. Price getters read the in-memory maps first and fall back to
 * SharedPreferences, so prices survive restarts once cached. The purchase methods look products up
 * in those same maps, so they need a completed detail query.
 */
package com.dallavan.videorecorder.iap

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.dallavan.videorecorder.utils.VideoFileUtils
import com.alroren.core.utils.AnalyticsTracker
import com.camera.recorder.hdvideorecord.R
import com.google.common.collect.ImmutableList
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callers share one instance through the companion's instance getter, and the class is open so
 * subclasses can reach the protected state.
 */
open class IapManager {

    /**
     * Holder object, so the single IapManager is created on first access to instance and not when
     * the class loads.
     */
    private object SingletonHolder {
        val instance = IapManager()
    }

    companion object {
        @JvmStatic
        val instance: IapManager get() = SingletonHolder.instance
        const val SUBS_PRODUCT_ID = "com.package.iap.vip_subs.v2"
        const val YEARLY_PRICE_PRODUCT_ID = "com.package.iap.yearly.price.1month"
        private const val WEEKLY_TYPE = "weekly"
        private const val MONTHLY_TYPE = "monthly"
        private const val YEARLY_TYPE = "yearly"
        private const val DEBUG_MODE = false
        private const val MAX_RETRY_COUNT = 5
        /**
         * Values stored in connectionState; only STATE_READY makes isConnected return true.
         */
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_READY = 2
        const val STATE_DISCONNECTED = 3
        const val LIFETIME_PRODUCT_ID = "com.package.iap.vip_lifetime"
        private var retryLimit = 3

        @JvmStatic
        fun getRetryLimit(): Int {
            return retryLimit
        }

        /**
         * Currency code of the most recently loaded one-time product. monthlyEquivalentPrice uses
         * it to format subscription prices, so it stays empty until an in-app product's details
         * arrive.
         */
        private var currencyCode: String = ""
    }

    /**
     * Receives premium state changes from activatePremium and deactivatePremium, in registration
     * order.
     */
    interface PremiumListener {
        fun onPremiumGranted()
        fun onPremiumRevoked()
    }

    /**
     * Callback for purchases made through the client built in setupBilling. Each PURCHASED item is
     * acknowledged first if needed and otherwise grants premium at once. ITEM_ALREADY_OWNED also
     * grants premium, and every other result is only logged to analytics.
     */
    protected val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(purchase)
                        } else {
                            activatePremium()
                        }
                        try {
                            AnalyticsHelper.logPurchaseDone(purchase.products.toString())
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                activatePremium()
            } else {
                try {
                    logBillingCode(billingResult.responseCode)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }

    /**
     * Shared premium flag. activatePremium sets it, restorePurchases clears it, and
     * deactivatePremium acts only while it is false.
     */
    protected var premiumActive = AtomicBoolean(false)

    /**
     * True when any subscription base plan came back with a discounted offer (non-null offerId).
     * It is reset on each successful connection before the queries run.
     */
    protected var hasOffer = AtomicBoolean(false)
    protected var subsProductId = SUBS_PRODUCT_ID
    protected var yearlyProductId = YEARLY_PRICE_PRODUCT_ID
    protected val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by product id, and the only source purchaseProduct and purchaseOffer use to launch a
     * flow.
     */
    private val productDetailsMap = HashMap<String, ProductDetails>()
    /**
     * Formatted prices keyed by product id for in-app items, or by product id plus underscore plus
     * base plan id for subscriptions, for example subsProductId + "_monthly".
     */
    private val priceMap = HashMap<String, String>()
    private val priceMicrosMap = HashMap<String, Long>()
    /**
     * Duplicates and nulls are kept out by addListener. Entries hold strong references until
     * removeListener is called.
     */
    private val listeners = ArrayList<PremiumListener?>()
    protected var connectionState = AtomicInteger(STATE_IDLE)

    /**
     * Full offer lists per subscription, keyed by the queried id plus underscore plus product
     * type, for example subsProductId + "_subs".
     */
    var offersMap: HashMap<String, List<ProductDetails.SubscriptionOfferDetails>> =
        hashMapOf()

    /**
     * Runs startConnection; reconnectRunnable wraps it so the same Runnable can be both posted and
     * removed.
     */
    val reconnectTask: () -> Unit = { startConnection() }

    // Same instance for posting and removing the pending reconnect
    private val reconnectRunnable = Runnable { reconnectTask() }
    /**
     * Null until setupBilling runs. While null, readPref returns null and cachePrice does nothing,
     * so getCachedPrice can only return the in-memory price or "NaN".
     */
    protected var prefs: SharedPreferences? = null
    protected var context: Context? = null
    protected var billingClient: BillingClient? = null
    /**
     * Counts startConnection calls since the last disconnect. onBillingServiceDisconnected
     * schedules another attempt only while it is below MAX_RETRY_COUNT.
     */
    protected var retryCount = 0

    // Purchase token of the owned in-app product, consumed by consumePendingPurchase()
    private var pendingPurchaseToken: String? = null

    fun isHasOffer(): Boolean {
        return hasOffer.get()
    }

    fun isConnected(): Boolean {
        return connectionState.get() == STATE_READY
    }

    /**
     * Formatted lifetime price, or "NaN" when it has never been loaded or cached.
     */
    val lifetimePrice: String
        get() = getCachedPrice(LIFETIME_PRODUCT_ID)

    fun purchaseLifetime(activity: Activity) {
        purchaseProduct(activity, LIFETIME_PRODUCT_ID)
    }

    /**
     * Reads the subscription's monthly base plan price under the composite key written by
     * queryProductDetails.
     */
    val monthlyPrice: String
        get() = getCachedPrice(subsProductId + "_" + MONTHLY_TYPE)

    fun purchaseMonthly(activity: Activity) {
        purchaseOffer(activity, subsProductId, MONTHLY_TYPE)
    }

    val weeklyPrice: String
        get() = getCachedPrice(subsProductId + "_" + WEEKLY_TYPE)

    fun purchaseWeekly(activity: Activity) {
        purchaseOffer(activity, subsProductId, WEEKLY_TYPE)
    }

    val yearlyPrice: String
        get() = getCachedPrice(subsProductId + "_" + YEARLY_TYPE)

    fun purchaseYearly(activity: Activity) {
        purchaseOffer(activity, subsProductId, YEARLY_TYPE)
    }

    /**
     * Uses the bare product id because yearlyProductId is queried as an in-app product, which is
     * stored without a plan suffix.
     */
    val yearlyPriceBase: String
        get() {
            return getCachedPrice(yearlyProductId)
        }


    /**
     * Launches a one-time purchase from cached details. When details were never loaded, it shows a
     * toast and calls disconnect, which rebuilds the client and queries again. It returns true
     * only when a flow was launched.
     */
    private fun purchaseProduct(activity: Activity, productId: String): Boolean {
        if (productDetailsMap.containsKey(productId)) {
            val productDetails = productDetailsMap[productId]
            if (productDetails != null) {
                launchBillingFlow(activity, productDetails)
                return true
            }
        } else {
            context?.let {
                Toast.makeText(it, it.getString(R.string.product_not_found), Toast.LENGTH_SHORT)
                    .show()
            }
            disconnect(activity.applicationContext)
        }
        return false
    }

    /**
     * Starts a subscription purchase for the base plan whose id equals offer, such as "weekly". It
     * returns false when the product, its offer list or a matching plan is missing, and only a
     * missing product triggers the toast and reconnect.
     */
    private fun purchaseOffer(
        activity: Activity,
        productId: String,
        offer: String,
    ): Boolean {
        if (productDetailsMap.containsKey(productId)) {
            val productDetails = productDetailsMap[productId]
            if (productDetails != null) {
                val offerDetails = productDetails.subscriptionOfferDetails
                if (offerDetails != null) {
                    for (offerDetail in offerDetails) {
                        // First pass prefers a promotional offer on the requested base plan,
                        // because such entries carry a non-null offerId.
                        if (offer == offerDetail.basePlanId && offerDetail.offerId != null) {
                            launchBillingFlow(activity, productDetails, offerDetail.offerToken)
                            return true
                        }
                    }

                    // Second pass falls back to the plain base plan, reached only when no
                    // promotional offer matched.
                    for (offerDetail in offerDetails) {
                        if (offer == offerDetail.basePlanId) {
                            launchBillingFlow(activity, productDetails, offerDetail.offerToken)
                            return true
                        }
                    }

                }
            }
        } else {
            context?.let {
                Toast.makeText(it, it.getString(R.string.product_not_found), Toast.LENGTH_SHORT)
                    .show()
            }
            disconnect(activity.applicationContext)
        }
        return false
    }

    /**
     * Builds a single-product flow. An offer token is required for subscriptions, and it is left
     * out for one-time products by passing null.
     */
    private fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String? = null
    ) {
        val productDetailsParamsList = if (offerToken != null) {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )
        } else {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        val billingResult = billingClient?.launchBillingFlow(activity, billingFlowParams)
        // An already owned item means the user is entitled, so premium is granted without waiting
        // for a purchase callback.
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            activatePremium()
        }
    }

    /**
     * Returns the in-memory price and writes it back to preferences on every read, so the stored
     * copy tracks the latest queried value. The stored copy is used only when no query has filled
     * the map in this process.
     */
    private fun getCachedPrice(productId: String): String {
        val cachedPrice = priceMap[productId]
        return if (cachedPrice != null) {
            cachePrice(productId, cachedPrice)
            cachedPrice
        } else {
            // "NaN" is the visible placeholder when neither a query nor an earlier run supplied
            // the price.
            return readPref(productId) ?: "NaN"
        }
    }

    /**
     * Keys are prefixed with "iap_", so the monthly plan is stored under "iap_" + subsProductId +
     * "_monthly".
     */
    private fun readPref(productId: String): String? {
        return prefs?.getString("iap_$productId", null)
    }

    private fun cachePrice(productId: String, price: String) {
        prefs?.edit()?.putString("iap_$productId", price)?.apply()
    }

    /**
     * Maps a failed billing response code to a readable name under "code" for analytics. Codes not
     * listed here, including OK, are logged as "NONE".
     */
    private fun logBillingCode(code: Int) {
        val bundle = Bundle()
        when (code) {
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> bundle.putString(
                "code",
                "DEVELOPER_ERROR"
            )

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> bundle.putString(
                "code",
                "FEATURE_NOT_SUPPORTED"
            )

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> bundle.putString(
                "code",
                "ITEM_NOT_OWNED"
            )

            BillingClient.BillingResponseCode.USER_CANCELED -> bundle.putString(
                "code",
                "USER_CANCELED"
            )

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> bundle.putString(
                "code",
                "ITEM_UNAVAILABLE"
            )

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> bundle.putString(
                "code",
                "BILLING_UNAVAILABLE"
            )

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> bundle.putString(
                "code",
                "SERVICE_DISCONNECTED"
            )

            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> bundle.putString(
                "code",
                "SERVICE_TIMEOUT"
            )

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> bundle.putString(
                "code",
                "SERVICE_UNAVAILABLE"
            )

            BillingClient.BillingResponseCode.ERROR -> bundle.putString("code", "ERROR")

            else -> bundle.putString("code", "NONE")
        }
        AnalyticsHelper.logPurchaseFailed(bundle)
    }

    /**
     * Sets the shared flag before notifying, so listeners that read it see premium as active.
     * Listeners run on whatever thread delivered the billing result.
     */
    private fun activatePremium() {
        premiumActive.set(true)
        MyApplication.setPremiumUnlocked(true)
        AdHelper.setPremium(context, true)
        for (listener in listeners) {
            listener?.onPremiumGranted()
        }
    }

    /**
     * Revokes premium in the app and ads layer and notifies listeners. restorePurchases clears the
     * flag first so a later empty query can reach this method.
     */
    protected fun deactivatePremium() {
        // Proceeds only while premium is not active
        if (premiumActive.compareAndSet(false, false)) {
            MyApplication.setPremiumUnlocked(false)
            AdHelper.setPremium(context, false)
            for (listener in listeners) {
                listener?.onPremiumRevoked()
            }
        }
    }

    /**
     * Connects the client built by setupBilling. On success it reloads product details and both
     * purchase types; on a dropped service it retries after 2.5 seconds, up to five attempts in
     * total.
     */
    private fun startConnection() {
        // Incremented before connecting, so the first call already counts. Calls one to four can
        // still schedule a retry, and the fifth cannot.
        retryCount++
        connectionState.set(STATE_LOADING)
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Handling of a successful setup is posted to the main thread one second later, so
                // the queries start from the main looper after that delay.
                mainHandler.postDelayed({
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        connectionState.set(STATE_READY)
                        hasOffer.set(false)
                        queryProductDetails(LIFETIME_PRODUCT_ID, "inapp")
                        queryProductDetails(yearlyProductId, "inapp")
                        queryProductDetails(subsProductId, "subs")
                        queryPurchases(BillingClient.ProductType.SUBS)
                        queryPurchases(BillingClient.ProductType.INAPP)
                    }
                }, 1000)
            }

            override fun onBillingServiceDisconnected() {
                connectionState.set(STATE_DISCONNECTED)
                if (retryCount < MAX_RETRY_COUNT) {
                    // Posts the shared Runnable so disconnect can cancel a pending retry with
                    // removeCallbacks.
                    mainHandler.postDelayed(reconnectRunnable, 2500L)
                }
            }
        })
    }

    /**
     * Asynchronously loads one product and fills productDetailsMap, priceMap, priceMicrosMap and
     * offersMap. In-app products store their one-time price under the product id, and
     * subscriptions store one price per base plan under the composite key.
     */
    protected fun queryProductDetails(
        productId: String,
        productType: String
    ) {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                )
            )
            .build()

        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (productDetails in productDetailsList) {
                    productDetailsMap[productDetails.productId] = productDetails

                    val oneTimePurchaseOfferDetails =
                        productDetails.oneTimePurchaseOfferDetails
                    // Only one-time products carry this field, so subscriptions never change
                    // currencyCode.
                    if (oneTimePurchaseOfferDetails?.priceCurrencyCode != null) {
                        currencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode.toString()
                    }
                    if (productDetails.productType == BillingClient.ProductType.INAPP) {
                        productDetails.oneTimePurchaseOfferDetails?.formattedPrice?.let {
                            priceMap[productDetails.productId] = it
                        }
                        productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros?.let {
                            priceMicrosMap[productDetails.productId] = it
                        }
                    } else {
                        val offerDetailsList = productDetails.subscriptionOfferDetails

                        // Keyed with the queried id and type, not the returned product id, so each
                        // subscription query overwrites its own entry.
                        offerDetailsList?.let { offerDetails ->
                            offersMap["${productId}_${productType}"] = offerDetails

                            for (offerDetail in offerDetails) {
                                if (offerDetail.offerId != null) {
                                    hasOffer.set(true)
                                }

                                if (offerDetail.pricingPhases.pricingPhaseList.isNotEmpty()) {
                                    val pricingPhase =
                                        offerDetail.pricingPhases.pricingPhaseList.first()

                                    // Only base plan entries (no offerId) are priced, so the price
                                    // getters always show the regular first-phase price, not the
                                    // discounted one.
                                    if (offerDetail.offerId == null) {
                                        priceMap[productDetails.productId + "_" + offerDetail.basePlanId] =
                                            pricingPhase.formattedPrice
                                        priceMicrosMap[productDetails.productId + "_" + offerDetail.basePlanId] =
                                            pricingPhase.priceAmountMicros
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Treats ownership reported by a detail query as an entitlement and records a
                // completed purchase event.
                activatePremium()
                AnalyticsTracker.logEvent("iap_purchase_done")
            } else {
                Log.d("iappppp", "queryProductDetailsAsync $billingResult")
            }
        }
    }

    /**
     * Formats a micros amount in the currency named by languageTag. Values under 1000 show two
     * decimals, and larger ones show none. If the locale or currency lookup throws, it returns the
     * caller's default instead.
     */
    private fun formatPrice(
        priceMicros: Long,
        languageTag: String,
        default: String
    ): String {
        return try {
            val numberFormat = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(languageTag))
            numberFormat.currency = Currency.getInstance(languageTag)
            // Billing amounts are in micros, so 2,499,166 becomes 2.499166 and is shown as 2.50.
            val dPrice = priceMicros.toDouble() / 1_000_000
            numberFormat.let {
                if (dPrice < 1000) {
                    numberFormat.minimumFractionDigits = 2
                    numberFormat.maximumFractionDigits = 2
                } else {
                    numberFormat.minimumFractionDigits = 0
                    numberFormat.maximumFractionDigits = 0
                }
            }
            numberFormat.format(dPrice)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Rechecks both purchase types, but only when the client is connected. Otherwise nothing
     * happens and premium state is left as it is.
     */
    fun restorePurchases() {
        if (isConnected()) {
            // Clearing the flag lets deactivatePremium act if neither query finds a purchase.
            premiumActive.set(false)
            queryPurchases(BillingClient.ProductType.SUBS)
            queryPurchases(BillingClient.ProductType.INAPP)
        }
    }

    /**
     * Reconciles premium with the purchases Play reports for one product type. Acknowledged
     * purchases grant premium and unacknowledged ones are acknowledged first, while an empty list
     * or a non-purchased state calls deactivatePremium.
     */
    private fun queryPurchases(productType: String) {
        val queryPurchasesParams =
            QueryPurchasesParams.newBuilder().setProductType(productType).build()

        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            Log.d("ttt", "queryPurchasesAsync");

            // Any result other than OK or ITEM_ALREADY_OWNED leaves premium state unchanged.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                activatePremium()
                return@queryPurchasesAsync
            } else {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    return@queryPurchasesAsync
                } else {
                    // Each type is checked separately, so an empty SUBS result calls
                    // deactivatePremium even when an INAPP purchase exists. That call only acts
                    // while premiumActive is false.
                    if (purchases.isEmpty()) {
                        deactivatePremium()
                        return@queryPurchasesAsync
                    } else {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            for (purchase in purchases) {
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    // Only in-app tokens are stored, so consumePendingPurchase
                                    // never consumes a subscription. With several in-app
                                    // purchases, the last one in the list wins.
                                    if (productType == BillingClient.ProductType.INAPP) {
                                        pendingPurchaseToken = purchase.purchaseToken
                                    }

                                    if (!purchase.isAcknowledged) {
                                        acknowledgePurchase(purchase)
                                    } else {
                                        activatePremium()
                                    }
                                } else {
                                    deactivatePremium()
                                }
                            }
                        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            activatePremium()
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores null and listeners that were never added.
     */
    fun removeListener(listener: PremiumListener?) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Cancels any pending reconnect, resets the retry budget and builds a fresh client with
     * setupBilling. The old client is replaced, not ended, here.
     */
    fun disconnect(context: Context) {
        mainHandler.removeCallbacks(reconnectRunnable)
        retryCount = 0
        setupBilling(context)
    }

    /**
     * Alternative setup that leaves prefs unset and uses a purchase listener that ignores updates.
     * It marks the state ready on any setup result and queries purchases, but not product details,
     * so prices and purchase flows depend on setupBilling.
     */
    fun initialize(context: Context) {
        connectionState.set(STATE_LOADING)
        this.context = context
        // Pending purchases must be enabled before build, or the billing library rejects the
        // client.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                connectionState.set(STATE_READY)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases(BillingClient.ProductType.INAPP)
                    queryPurchases(BillingClient.ProductType.SUBS)
                }
            }

            override fun onBillingServiceDisconnected() {
                connectionState.set(STATE_DISCONNECTED)
            }
        })
    }

    /**
     * Acknowledges a purchase so Play keeps it. Until the callback reports OK, premium is not
     * granted, and a failed acknowledgement leaves premium state unchanged.
     */
    protected fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Premium follows only once billing confirms the acknowledgement.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) activatePremium()
        }
    }

    /**
     * Keeps each listener once; adding the same listener again does not cause duplicate callbacks.
     */
    fun addListener(listener: PremiumListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Consumes the last in-app purchase token recorded by queryPurchases, and does nothing if none
     * was recorded this session.
     */
    fun consumePendingPurchase() {
        val purchaseToken = pendingPurchaseToken
        if (purchaseToken != null) {
            consumePurchase(purchaseToken)
        }
    }

    /**
     * Requests consumption of the given token with a callback that discards the result, so callers
     * never learn whether it succeeded.
     */
    fun consumePurchase(purchaseToken: String) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Result and token from the consume response are ignored.
        val listener = ConsumeResponseListener { _, _ -> }
        billingClient?.consumeAsync(consumeParams, listener)
    }

    fun onResume() {

    }

    /**
     * Grants premium directly through the same path as a verified purchase, without any billing
     * check.
     */
    fun grantPremium() {
        activatePremium()
    }

    /**
     * Main entry point: loads preferences for price caching, builds a client wired to
     * purchasesUpdatedListener and starts the retrying connection. disconnect reuses it to rebuild
     * the client.
     */
    fun setupBilling(context: Context) {
        prefs = VideoFileUtils.getAppPreferences(context)
        this.context = context
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        startConnection()
    }

    /**
     * Yearly base plan price divided by twelve, formatted in currencyCode. It returns "$2.50" when
     * that price has not been loaded or formatting fails.
     */
    val monthlyEquivalentPrice: String
        get() {
            val priceMicros = priceMicrosMap[subsProductId + "_" + YEARLY_TYPE]
            if (priceMicros != null) {
                // Integer division on micros, so 29,990,000 becomes 2,499,166, which formatPrice
                // shows with two decimals.
                val monthlyPrice = priceMicros / 12
                return formatPrice(monthlyPrice, currencyCode, "$2.50")
            }
            return "$2.50"
        }
}
