// Stand-in for the Play Billing Library 3 client (not served here), with the members the app calls. No Play Store:
// any sku's details come; billing flows are cancelled unless test code sets `paid`.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient {
    private var listener: PurchasesUpdatedListener? = null
    fun enablePendingPurchases() = this
    fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
    fun build() = this

    /**
     * Calls back with OK at once on the caller's thread, while the library connects to Google Play
     * asynchronously.
     */
    fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    /**
     * Ignores skuType and returns every recorded purchase, while the library returns only
     * purchases of that type.
     */
    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(purchases.toList())
    /**
     * Answers before returning, whereas the library calls back later.
     */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(ok, params.skus.map { SkuDetails(it) })

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val bought = if (paid) listOf(Purchase(params.skuDetails.sku)).also { purchases.addAll(it) } else null
        return (if (paid) ok else BillingResult(BillingResponseCode.USER_CANCELED)).also { listener?.onPurchasesUpdated(it, bought) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(ok)

    object BillingResponseCode { const val OK = 0; const val USER_CANCELED = 1 }
    object SkuType { const val SUBS = "subs" }
    companion object {
        var paid = false
        val purchases = ArrayList<Purchase>() // the account's
        fun newBuilder(context: Context) = BillingClient()
        private val ok = BillingResult(BillingResponseCode.OK)
    }
}

class BillingResult(val responseCode: Int)
class SkuDetails(val sku: String)
class Purchase(val sku: String) {
    val purchaseToken = "token.$sku"
    val purchaseState = PurchaseState.PURCHASED
    object PurchaseState { const val PURCHASED = 1 }
    class PurchasesResult(val purchasesList: List<Purchase>?)
}

class SkuDetailsParams {
    var skus = listOf<String>()
    fun setType(type: String) = this
    fun setSkusList(skus: List<String>) = apply { this.skus = skus }
    fun build() = this
    companion object { fun newBuilder() = SkuDetailsParams() }
}
class BillingFlowParams {
    lateinit var skuDetails: SkuDetails
    fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
    fun build() = this
    companion object { fun newBuilder() = BillingFlowParams() }
}
class AcknowledgePurchaseParams {
    fun setPurchaseToken(token: String) = this
    fun build() = this
    companion object { fun newBuilder() = AcknowledgePurchaseParams() }
}

fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) }
fun interface AcknowledgePurchaseResponseListener { fun onAcknowledgePurchaseResponse(billingResult: BillingResult) }
interface SkuDetailsResponseListener { fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) }
interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}
