/*
 * Shows one Subscribe button as the whole screen. A tap starts the billing flow for App.skuDetails
 * on this activity, and does nothing while those details are still null.
 */
package mods.bst.furnitures

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingFlowParams

import mods.bst.furnitures.db.App

// The subscription screen
class WorkingClass : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "Subscribe"
            setOnClickListener {
                App.skuDetails?.let { App.billingClient.launchBillingFlow(this@WorkingClass, BillingFlowParams.newBuilder().setSkuDetails(it).build()) }
            }
        })
    }
}
