/*
 * Sets up a billing client shared through App.billingClient and, once connected, checks for a
 * purchased subscription to App.hello. If one is found the app goes to fruit; otherwise it asks
 * for that product's details and goes to WorkingClass. A purchase made later through this client
 * is acknowledged, and fruit opens only after the acknowledgement succeeds.
 */
package mods.bst.furnitures

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams

import mods.bst.furnitures.db.App

class grapefruit : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This listener receives purchase updates from this client, including purchases started on
        // other screens.
        App.billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) {
                        if (purchase.sku == App.hello && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val li = AcknowledgePurchaseResponseListener {
                                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                    // Starting from the application context needs
                                    // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
                                    applicationContext.startActivity(
                                        Intent(this@grapefruit, fruit::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    )
                                    this@grapefruit.finish()
                                }
                            }
                            // The acknowledgement uses the purchase token; the callback above then
                            // handles navigation.
                            App.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), li)
                        }
                    }
                }
            }.build()
        App.billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any other setup result, and a later disconnect, leave this screen open with
                    // no navigation.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Synchronous lookup of subscriptions that are already owned.
                        val purchaseResult = App.billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                        var has = false
                        purchaseResult.purchasesList?.let {
                            for (pr in it) {
                                // One matching, purchased entry is enough.
                                if (pr.sku == App.hello && pr.purchaseState == Purchase.PurchaseState.PURCHASED) has = true
                            }
                        }
                        if (has) {
                            startActivity(Intent(this@grapefruit, fruit::class.java))
                            this@grapefruit.finish()
                        } else {
                            val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(listOf(App.hello)).build()
                            // The reply arrives asynchronously, after this activity has finished;
                            // SkuDetailsListener stores it in App.skuDetails.
                            App.billingClient.querySkuDetailsAsync(params, SkuDetailsListener())
                            startActivity(Intent(this@grapefruit, WorkingClass::class.java))
                            this@grapefruit.finish()
                        }
                    }

                }
                override fun onBillingServiceDisconnected() {
                }
            })
    }
}
