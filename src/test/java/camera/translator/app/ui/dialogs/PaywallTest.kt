/*
 * Tests the premium dialog opened from the menu's premium button: price fallback, buy and restore
 * with nothing owned, the sale offer on closing, and the purchase of an owned product that ends in
 * an app restart. Ownership is set through BillingHelper's test hooks and cleared after each test,
 * and ExitTrap catches the process exit that the purchase asks for.
 */
package camera.translator.app.ui.dialogs

import android.view.View
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import camera.translator.app.App
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.launch
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import com.brinotix.billing.BillingHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission

/**
 * Paywalls and purchase (J11) from the menu's premium button; the store stand-in answers unpaid unless
 * the test marks a product owned through BillingHelper.markOwnedForTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PaywallTest {
    private val app = AppDriver.app

    @After
    fun tearDown() {
        // Clears the marks set by markOwnedForTest, so the next test starts with nothing owned.
        BillingHelper.clearOwnedForTest()
        stopKoin()
    }

    /**
     * One second of settling after the menu instead of AppDriver's default 1.6 s.
     */
    private fun openMenu() = AppDriver.openMenu(1_000)

    private fun openPaywall(activity: MainActivity): PremDialog1 {
        activity.findViewById<View>(R.id.btnPremium).performClick()
        AppDriver.pump(500)
        // The cast fails when no fragment is tagged PremDialog, so a paywall that did not open
        // fails here.
        return activity.supportFragmentManager.findFragmentByTag("PremDialog") as PremDialog1
    }

    /**
     * Null while no premium row has been stored.
     */
    private fun prIdNeeded(activity: MainActivity) =
        runBlocking { activity.database.premDao().getPrem()?.prIdNeeded }

    @Test
    fun freeUserPaywallShowsFallbackPriceBuyCancelsRestoreFails() {
        val activity = openMenu()
        val paywall = openPaywall(activity)
        assertEquals("For ...", paywall.binding.price.text.toString())

        paywall.binding.dialogSubmit.performClick()
        AppDriver.pump(500)
        // Buying a product that is not owned leaves prIdNeeded true and the user not premium.
        assertEquals(true, prIdNeeded(activity))
        assertFalse(App.isPremium())

        paywall.binding.dialogContactUs.performClick()
        AppDriver.pump(500)
        assertEquals(activity.getString(R.string.no_purchase), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closingThePaywallOffersTheSaleEveryFifthTime() {
        val activity = openMenu()
        // The first close of the paywall shows DialogSale with the same fallback price.
        openPaywall(activity).binding.goBack.performClick()
        AppDriver.pump(500)
        val sale = ShadowDialog.getLatestDialog() as DialogSale
        assertTrue(sale.isShowing)
        assertEquals(
            "Pay once and get premium forever for ...",
            sale.findViewById<TextView>(R.id.payOnceText).text.toString()
        )
        sale.findViewById<View>(R.id.dialogSaleBuy).performClick()
        AppDriver.pump(500)
        // Buying from the sale with nothing owned stores nothing new either.
        assertEquals(true, prIdNeeded(activity))
        sale.findViewById<View>(R.id.btnClose).performClick()
        AppDriver.pump(500)

        openPaywall(activity).binding.goBack.performClick()
        AppDriver.pump(500)
        // The second close in the same run shows no sale.
        assertFalse(ShadowDialog.getLatestDialog() is DialogSale)
    }

    /** Stands in for the process end that restartApp asks for: the exit is refused and recorded. */
    private class ExitTrap : SecurityManager() {
        /**
         * Null until System.exit is called, then the status it was given.
         */
        var status: Int? = null
        /**
         * Every other permission check passes, so the JVM works normally while the manager is
         * installed.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            this.status = status
            // Throwing stops System.exit, so the test process keeps running after the app asks to
            // restart.
            throw SecurityException("exit($status) trapped by the test")
        }
    }

    @Test
    fun ownedProductPurchaseMakesUserPremium() {
        BillingHelper.markOwnedForTest("disable_ads")
        val activity = openMenu()
        val paywall = openPaywall(activity)
        val trap = ExitTrap()
        System.setSecurityManager(trap)
        try {
            paywall.binding.dialogSubmit.performClick()
            pumpUntil("the app's restart") { trap.status != null }
        } finally {
            // Removed in finally so later tests run without the trap.
            System.setSecurityManager(null)
        }
        assertEquals(0, trap.status)
        assertEquals(false, prIdNeeded(activity))
        // The premium flag can lag behind the stored row, so it is polled.
        pumpUntil("premium") { App.isPremium() }

        // The shadow recorded the restart's activity intent instead of starting it; launching it
        // plays out the restarted app.
        val restart = shadowOf(activity).nextStartedActivity
        val restarted = launch(restart).get()
        AppDriver.waitFor(restarted, R.id.menuFragment)
        AppDriver.pump(500)
        assertFalse(restarted.findViewById<View>(R.id.btnPremium).isShown)
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).any { it.id == "CAMERA_TRANSLATION" })
    }
}
