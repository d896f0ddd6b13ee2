/*
 * Holds the shared logic of the rate-us dialogs: subclasses wire their buttons to positiveClick or
 * negativeClick, and callers set options through chained setters before showing. Opening logs an
 * analytics event and increments RateUsHelperImpl.showDialogRequestCount. A positive answer stores
 * a flag in the "rateUs" preferences, then either starts the Play in-app review flow or opens the
 * store listing. A negative answer may show a toast. Every answer ends in dismiss, which logs the
 * close, drops both listeners and, if finishAfterClose is set, finishes the host activity.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import camera.translator.app.R
import camera.translator.app.utils.RateUsHelperImpl
import com.tordazo.supremo.supremo.base.Supremo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

abstract class BaseRateDialog<ViewBind : ViewBinding>(
    bindingFactory: (LayoutInflater) -> ViewBind,
    val activity: Activity
) : BaseDialog<ViewBind>(bindingFactory, activity) {

    private val sharedPref: SharedPreferences = context.getSharedPreferences("rateUs", Context.MODE_PRIVATE)
    private val dialogShowedKey = "dialogShowed_T2"
    private val uriStore: Uri by lazy { Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName) }
    /**
     * Tried first by openPlayMarket; uriStore is the https fallback.
     */
    private val uriMarket: Uri by lazy { Uri.parse("market://details?id=" + context.packageName) }

    /**
     * Backed by the preference so the answer survives restarts; it reads false until something
     * writes the key, and writes go through apply, which saves asynchronously.
     */
    private var rateUsAlreadySubmitted: Boolean
        get() {
            return sharedPref.getBoolean(dialogShowedKey, false)
        }
        set(value) {
            sharedPref.edit().putBoolean(dialogShowedKey, value).apply()
        }

    private var onPositiveClickListener: (() -> Unit)? = null
    private var onNegativeClickListener: (() -> Unit)? = null
    private var sendToastNegative: Boolean = true
    private var useInAppReview: Boolean = true
    /**
     * When true, dismiss finishes the host activity right after closing; positiveClick clears it
     * when the review flow takes over finishing.
     */
    private var finishAfterClose: Boolean = false
    private var textToastNegative: Int = R.string.thank_you_for_your_feedback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        Firebase.analytics.logEvent("new_rate_us_opened", null)
        Log.d("checkDialogRate", "opened")

        RateUsHelperImpl.showDialogRequestCount++

        binding.root.setOnClickListener { dismiss() }
    }

    /**
     * Each setter returns this so calls chain, for example
     * setUseInAppReview(false).setFinishAfterClose(true) before show().
     */
    fun setSendToastNegative(sendToastNegative: Boolean): BaseRateDialog<ViewBind> {
        this.sendToastNegative = sendToastNegative
        return this
    }

    fun setTextToastNegative(textToastNegative: Int): BaseRateDialog<ViewBind> {
        this.textToastNegative = textToastNegative
        return this
    }

    fun setFinishAfterClose(finishAfterClose: Boolean): BaseRateDialog<ViewBind> {
        this.finishAfterClose = finishAfterClose
        return this
    }

    fun setUseInAppReview(useInAppReview: Boolean): BaseRateDialog<ViewBind> {
        this.useInAppReview = useInAppReview
        return this
    }

    fun setOnPositiveClickListener(onPositiveClickListener: () -> Unit): BaseRateDialog<ViewBind> {
        this.onPositiveClickListener = onPositiveClickListener
        return this
    }

    fun setOnNegativeClickListener(onNegativeClickListener: () -> Unit): BaseRateDialog<ViewBind> {
        this.onNegativeClickListener = onNegativeClickListener
        return this
    }

    fun positiveClick() {
        Firebase.analytics.logEvent("new_rate_us_like", null)
        onPositiveClickListener?.invoke()
        // Set after the caller's listener has run, whichever route below is taken.
        rateUsAlreadySubmitted = true

        // When useInAppReview is true the in-app review flow runs; otherwise the store listing
        // opens. The review flow finishes the activity itself once it is done, so dismiss leaves
        // it open.
        if (useInAppReview) {
            launchInAppReview(activity, finishAfterClose)
            // The flag was already passed by value, so clearing it here only stops dismiss from
            // finishing the activity before the asynchronous review callbacks arrive.
            finishAfterClose = false
        } else {
            openPlayMarket(activity)
        }
        dismiss()
    }

    fun negativeClick() {
        Firebase.analytics.logEvent("new_rate_us_dislike", null)
        onNegativeClickListener?.invoke()
        if (sendToastNegative) sendToastNegative()
        dismiss()
    }

    // Launches the in-app review flow
    private fun launchInAppReview(activity: Activity, finish: Boolean) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Supremo.skipNextShowOpenAds(1)
                val reviewInfo = task.result
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener { if (finish) activity.finish() }
            } else if (finish) activity.finish()
        }
    }

    private fun openPlayMarket(activity: Activity) {
        // If no app handles the market scheme, ActivityNotFoundException sends the user to the
        // https page instead.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uriMarket))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uriStore))
        }
    }

    private fun sendToastNegative() {
        Toast.makeText(context, context.getString(textToastNegative), Toast.LENGTH_SHORT).show()
    }

    /**
     * Listeners are nulled so a reused dialog cannot fire stale callbacks; the super call also
     * clears the binding before the activity may be finished.
     */
    override fun dismiss() {
        Firebase.analytics.logEvent("new_rate_us_closed", null)
        onPositiveClickListener = null
        onNegativeClickListener = null
        super.dismiss()
        if (finishAfterClose) activity.finish()
    }
}
