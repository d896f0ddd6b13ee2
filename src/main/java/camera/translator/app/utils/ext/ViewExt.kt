/*
 * Adds View helpers that drop rapid repeat taps, set margins and convert dp to pixels. The
 * per-view guard keeps its last-click time inside its listener closure, while the global guard
 * shares timestampLastClick across every view that uses it.
 */
package camera.translator.app.utils.ext

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

var timestampLastClick: Long = 0

fun View.setOnClickListenerWithProtect(onClick: (View) -> Unit) {
    var lastClickTime = 0L
    this.setOnClickListener {
        // Taps within 1000 ms of the last accepted tap on this same view are ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return@setOnClickListener
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onClick(this)
    }
}

fun View.setOnClickListenerGlobalWithProtect(onClick: (View) -> Unit) {
    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - timestampLastClick < 1500) {
            return@setOnClickListener
        }
        timestampLastClick = SystemClock.elapsedRealtime()
        onClick(this)
        // After 1000 ms the shared timestamp is cleared, so the next tap on any view passes, which
        // cuts the 1500 ms window to about one second.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            delay(1000)
            timestampLastClick = 0
        }

    }
}

/**
 * Omitted arguments keep the current margin, and the body casts layoutParams, so it throws if they
 * are not MarginLayoutParams.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
        layoutParams = this
    }
}

fun Context.toPx(dp: Int) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    )
