/*
 * Receives the billing library's product-details reply and, only when the query succeeded with a
 * non-null list, stores in App.skuDetails the entry whose sku equals App.hello; on failure or no
 * match the stored value is left unchanged.
 */
package mods.bst.furnitures

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

import mods.bst.furnitures.db.App

// Install to a BillingClient object

internal class SkuDetailsListener : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (skuDetails in skuDetailsList) {
                // When several entries share the sku, the last one in the list is kept.
                if (skuDetails.sku == App.hello) {
                    App.skuDetails = skuDetails
                }
            }
        }
    }
}
