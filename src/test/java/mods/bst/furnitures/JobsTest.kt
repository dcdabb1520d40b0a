/*
 * Robolectric tests that drive the app from its launch intent through the subscription screen and
 * the mod tabs. The billing client's static paid flag and purchase list stand for the account, so
 * reset clears them and App.skuDetails after each test. Helpers open activities from intents, pop
 * the next started activity, select tabs, and render list rows as titles with a trailing * when
 * checked.
 */
package mods.bst.furnitures

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import mods.bst.furnitures.db.App
import mods.bst.furnitures.utils.db
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        BillingClient.paid = false
        BillingClient.purchases.clear()
        App.skuDetails = null
    }

    private fun open(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    private fun launch() = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    /**
     * Consumes the next started activity, giving null when none was started.
     */
    private fun next() = shadowOf(app).nextStartedActivity?.component?.className
    private fun fruit() = open(Intent(app, fruit::class.java))
    private fun tab(a: Activity, tab: Int) {
        a.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        // Runs queued main-looper work so the tab change has reached the list before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun list(a: Activity) = a.findViewById<ListView>(android.R.id.list)
    private fun click(a: Activity, row: Int) = list(a).run { performItemClick(getChildAt(row), row, 0) }
    private fun rows(a: Activity) = list(a).run { (0 until count).map { "${getItemAtPosition(it)}${if (isItemChecked(it)) "*" else ""}" } }

    @Test
    fun startUnsubscribedOpensWorkingClassWithDetails() {
        launch()
        assertEquals(WorkingClass::class.java.name, next())
        assertEquals(App.hello, App.skuDetails!!.sku)
    }

    @Test
    fun subscribeOpensFruitOnlyOncePaid() {
        launch()
        val screen = open(shadowOf(app).nextStartedActivity)
        val button = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        button.performClick()
        // paid is still false, so the flow is cancelled: nothing starts and the screen stays open.
        assertNull(next())
        assertFalse(screen.isFinishing)
        BillingClient.paid = true
        button.performClick()
        assertEquals(fruit::class.java.name, next())
        // The recorded purchase must now send launch straight to fruit.
        launch()
        assertEquals(fruit::class.java.name, next())
    }

    @Test
    fun fruitListsEveryModOnce() {
        // Opening fruit a second time must not insert the three mods again.
        fruit()
        assertEquals(listOf("Oak table", "Bunk bed", "Bookshelf"), rows(fruit()))
        assertEquals(3, db!!.modDao().allCount)
    }

    @Test
    fun favouritesAreSavedAndListedOnTheirTab() {
        val a = fruit()
        click(a, 0)
        click(a, 2)
        tab(a, 1)
        assertEquals(listOf("Oak table*", "Bookshelf*"), rows(a))
        click(a, 0)
        // On the favourites tab, unchecking a row removes it.
        assertEquals(listOf("Bookshelf*"), rows(a))
        tab(a, 0)
        assertEquals(listOf("Oak table", "Bunk bed", "Bookshelf*"), rows(a))
        // A new activity shows the same checks, so they must come from the database.
        assertEquals(rows(a), rows(fruit()))
    }
}
