/*
 * Decides when to ask for a rating and runs a two-button rate-us dialog backed by the Play in-app
 * review. The launch count and the submitted flag live in the private "rateUs" preferences file.
 * The translation count lives only in this instance, and the request count is a companion field
 * shared by every instance. showInThisSession reads the count that initCounter stores, so the
 * launch slot only moves on when initCounter runs. showRateUsDialog and launchInAppReview turn
 * listener callbacks into suspend results through CompletableDeferred.
 */
package camera.translator.app.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast

import camera.translator.app.R
import camera.translator.app.databinding.DialogRateUsBinding
import camera.translator.app.utils.firebase.RateUsRemoteConfig

import com.tordazo.supremo.supremo.base.Supremo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.coroutineContext

class RateUsHelperImpl(private val context: Context) : RateUsHelper {
    private val sharedPref = context.getSharedPreferences("rateUs", Context.MODE_PRIVATE)
    /**
     * These keys are the stored names, and a new key reads as the default, so changing them
     * restarts the launch count and clears the submitted flag.
     */
    private val counterKey = "counter_T2"
    private val dialogShowedKey = "dialogShowed_T2"

    private val appLaunchCounter: Int get() = sharedPref.getInt(counterKey, 0)

    /**
     * Starts at zero with each new instance, and zero counts as even.
     */
    private var successfulTranslateCount = 0

    private var rateUsAlreadySubmitted: Boolean
        get() = sharedPref.getBoolean(dialogShowedKey, false)
        set(value) = sharedPref.edit().putBoolean(dialogShowedKey, value).apply()

    // Shown on launches 1, 3, 6, 12 and then every sixth launch
    private fun showInThisSession() = appLaunchCounter == 1 || appLaunchCounter == 3 || appLaunchCounter == 6 || appLaunchCounter == 12 || ((appLaunchCounter >= 13) && (appLaunchCounter % 6 == 0))

    override fun initCounter() {
        // Clears the shared request count, then bumps the stored launch count: stored 2 becomes 3,
        // which is a launch slot.
        showDialogRequestCount = 0
        val n = sharedPref.getInt(counterKey, 0)
        sharedPref.edit().putInt(counterKey, n + 1).apply()
        Log.d(TAG, "initCounter count: $appLaunchCounter")
    }

    override fun successfulTranslate() {
        successfulTranslateCount++
    }

    override suspend fun checkRateUsDialogAndShowIfNeed(activity: Activity, appExit: Boolean) {
        val noDialogShownYet = showDialogRequestCount == 0
        val notSubmitted = !rateUsAlreadySubmitted
        val launchSlot = showInThisSession()
        // Even counts pass, and appExit always passes: after 3 translations, 3 % 2 is 1, so only
        // appExit = true lets it through.
        val translationCountFits = (successfulTranslateCount % 2 == 0) || appExit

        Log.d(TAG, "(noDialogShownYet: $noDialogShownYet ) || (notSubmitted: $notSubmitted) || (launchSlot: $launchSlot) || (translationCountFits: $translationCountFits)")

        // All three must hold. The dialog shown below comes from RateUsRemoteConfig, not from
        // showRateUsDialog.
        val showDialog = notSubmitted && launchSlot && translationCountFits
        Log.d(TAG, "show dialog: $showDialog ")

        if (showDialog) {
            // Suspends until the dialog is closed, so a caller that finishes afterwards (the exit
            // from the menu) lets the user answer first.
            val closed = CompletableDeferred<Unit>()
            RateUsRemoteConfig.dialogRateUs
                .getDialog(activity)
                .setFinishAfterClose(false)
                .setUseInAppReview(true)
                .apply { setOnDismissListener { closed.complete(Unit) } }
                .show()
            closed.await()
        }
    }

    /**
     * Shows a full-screen transparent dialog and suspends until the user answers. It returns false
     * for dislike or cancel, and the in-app review result for like. Each call raises the shared
     * request count.
     */
    override suspend fun showRateUsDialog(activity: Activity) {
        val deferredObject = CompletableDeferred<Boolean>()

        showDialogRequestCount++

        val rateUsDialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)


        val rateUsBinding = DialogRateUsBinding.inflate(LayoutInflater.from(activity))

        rateUsDialog.setContentView(rateUsBinding.root)
        rateUsDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Tells the cancel listener whether the like path has already taken charge of completing
        // the result.
        var positiveClicked = false
        rateUsBinding.btnNegative.setOnClickListener {
            positiveClicked = false
            Firebase.analytics.logEvent("new_rate_us_dislike", null)
            Log.d("FirebaseAnalyticsEvent", "new_rate_us_dislike")

            Toast.makeText(activity, context.getString(R.string.thank_you_for_your_feedback), Toast.LENGTH_SHORT).show()
            // dismiss() does not run the cancel listener, so the result is completed here.
            deferredObject.complete(false)
            rateUsDialog.dismiss()
        }
        // Captures the caller's coroutine context so the click listener, which is not a coroutine,
        // can launch the review in it.
        val coroutineContext = coroutineContext
        rateUsBinding.btnPositive.setOnClickListener {
            positiveClicked = true
            Firebase.analytics.logEvent("new_rate_us_like", null)
            Log.d("FirebaseAnalyticsEvent", "new_rate_us_like")

            CoroutineScope(coroutineContext).launch {
                deferredObject.complete(launchInAppReview(activity))
            }
            // Set as soon as like is pressed, before the review flow finishes, so
            // checkRateUsDialogAndShowIfNeed stops offering the dialog even if the review fails.
            rateUsAlreadySubmitted = true
            rateUsDialog.dismiss()
        }

        // Runs on back press or an outside touch. The result becomes false unless like was already
        // pressed.
        rateUsDialog.setOnCancelListener {
            Firebase.analytics.logEvent("new_rate_us_closed", null)
            Log.d("FirebaseAnalyticsEvent", "new_rate_us_closed")
            if(!positiveClicked){
                deferredObject.complete(false)
            }
        }
        rateUsDialog.show()

        Firebase.analytics.logEvent("new_rate_us_opened", null)

        Log.d("FirebaseAnalyticsEvent", "new_rate_us_opened")
        // Suspends until the like, dislike or cancel path completes deferredObject.
        deferredObject.await()
    }

    /**
     * Requests review info, then launches the Play review flow with it. True only means the flow
     * completed, not that a review was left, and a failed request yields false.
     */
    private suspend fun launchInAppReview(activity: Activity): Boolean {
        val deferredObject = CompletableDeferred<Boolean>()

        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                Supremo.skipNextShowOpenAds(1)
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { flowTask ->
                    Log.d(TAG, "launchInAppReview: ${flowTask.isSuccessful}")
                    deferredObject.complete(flowTask.isSuccessful)
                }
            } else {
                deferredObject.complete(false)
                Log.d(TAG, "launchInAppReview error: ${request.exception?.message}")
            }
        }
        return deferredObject.await()
    }

    companion object {
        const val TAG = "RateUsHandlerTAG"

        /**
         * Shared by every instance: initCounter resets it to zero and showRateUsDialog raises it.
         */
        var showDialogRequestCount = 0
    }

}
