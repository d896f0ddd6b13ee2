/*
 * Tests the rate-us dialog after the second voice translation, on back from the menu, from the
 * drawer item, and in a dialog that closes the activity. Each test opens the menu of a first
 * launch, acts through views, then reads the latest dialog, the latest toast, and the rateUs
 * shared preferences, where a like is recorded under dialogShowed_T2.
 */
package camera.translator.app.ui.dialogs

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.Options
import camera.translator.app.utils.firebase.RateUsRemoteConfig
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Rate us (J12) on the first launch, one of the launches the helper counts for asking. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RateUsTest {
    private val app = AppDriver.app

    @After
    fun tearDown() = stopKoin()

    /**
     * One second of settling after the menu instead of AppDriver's default 1.6 s.
     */
    private fun openMenu() = AppDriver.openMenu(1_000)

    /**
     * Null unless the latest dialog is a DialogRateStars that is still showing, so a dismissed
     * dialog reads as absent.
     */
    private fun rateDialog() = ShadowDialog.getLatestDialog()?.takeIf { it is DialogRateStars && it.isShowing }

    private fun translate(activity: MainActivity, text: String) {
        activity.findViewById<EditText>(R.id.inputText).setText(text)
        activity.findViewById<View>(R.id.btn_translate).performClick()
        pumpUntil("the translation of $text") {
            // The wait ends when the output is non-blank and differs from the input, which marks
            // the translation as returned.
            activity.findViewById<TextView>(R.id.outText).text.toString().let { it.isNotBlank() && it != text }
        }
        // A further half second lets the rate check after a translation show its dialog.
        AppDriver.pump(500)
    }

    @Test
    fun secondTranslationAsksForRatingAndLikeIsStored() {
        val activity = openMenu()
        // Picks the voice translate tile by its title among the laid-out rows and clicks its click
        // area.
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemText)?.text == activity.getString(R.string.voice_translate) }
            .findViewById<View>(R.id.itemClickArea).performClick()
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)

        translate(activity, "Good morning")
        // The first translation does not ask; the second one does.
        assertEquals(null, rateDialog())
        translate(activity, "Thank you very much")
        val dialog = rateDialog()!!
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        AppDriver.pump(500)
        assertFalse(dialog.isShowing)
        assertTrue(app.getSharedPreferences("rateUs", Context.MODE_PRIVATE).getBoolean("dialogShowed_T2", false))
    }

    @Test
    fun exitFromMenuAsksBeforeClosingAndDislikeThanks() {
        val activity = openMenu()
        activity.onBackPressed()
        AppDriver.pump(500)
        val dialog = rateDialog()!!
        // The dialog shows before the activity closes, and the activity finishes only after the
        // answer.
        assertFalse(activity.isFinishing)
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        AppDriver.pump(500)
        assertEquals(activity.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // A dislike thanks the user and leaves dialogShowed_T2 unset.
        assertFalse(app.getSharedPreferences("rateUs", Context.MODE_PRIVATE).getBoolean("dialogShowed_T2", false))
    }

    @Test
    fun drawerRateItemOpensTheRateDialog() {
        val activity = openMenu()
        // The drawer entry shows the dialog without a translation or back press first.
        activity.findViewById<View>(R.id.item3).performClick()
        AppDriver.pump(500)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        AppDriver.pump(500)
        assertEquals(activity.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast())

        // the waiting caller goes on once the user answers "no"
        val answered = activity.lifecycleScope.launch { GlobalContext.get().get<Options>().rateUs(activity) }
        AppDriver.pump(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNegative).performClick()
        AppDriver.pump(500)
        assertTrue(answered.isCompleted)
    }

    @Test
    fun likeInADialogThatFinishesTheActivityWaitsForTheReviewRequest() {
        val activity = openMenu()
        // Builds and shows the dialog directly, with finish-after-close and in-app review turned
        // on.
        RateUsRemoteConfig.dialogRateUs.getDialog(activity).setFinishAfterClose(true).setUseInAppReview(true).show()
        val dialog = rateDialog()!!
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        assertFalse(dialog.isShowing)
        // The positive answer dismisses the dialog at once, but the finish waits for the review
        // request to end.
        assertFalse(activity.isFinishing)
        // the review request fails here (no store app); then the activity finishes
        pumpUntil("the activity finishing") { activity.isFinishing }
    }
}
