/*
 * Shared billing state: billingClient is lateinit, so reading it before assignment throws, and
 * skuDetails stays null until something sets it.
 */
package mods.bst.furnitures.db

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails

object App {
    // The subscription's sku id
    const val hello = "mods_subscription"
    lateinit var billingClient: BillingClient
    var skuDetails: SkuDetails? = null
}
