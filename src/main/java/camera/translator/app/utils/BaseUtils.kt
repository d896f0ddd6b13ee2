/*
 * Kotlin extension helpers for text cleanup, hiding the soft keyboard, paging, underlining and
 * click throttling, plus status bar colouring for an activity. singleClickListener and stopClick
 * share the file-level isClick flag: a click sets it, and a main-thread coroutine clears it after
 * 1000 ms.
 */
package camera.translator.app.utils

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import camera.translator.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Spaces, then newlines, then symbols are stripped, so "a b\n#c" becomes "abc".
 */
fun String.removeAllDelimiters() = removeAllSpace().removeAllEnter().removeSpecialSymbols()

fun String.removeAllSpace() = replace(" ", "")

fun String.removeAllEnter() = replace("\n", "")

/**
 * Each listed character is removed wherever it occurs, and the hyphen at the end of the class is
 * literal, so "a-b+c!" becomes "abc".
 */
fun String.removeSpecialSymbols() = replace("[~!@#$%^&*+-]".toRegex(), "")

fun hideKeyboard(activity: Activity) {
    try {
        val manager =
            activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        // Toggled before the hide calls below, so the keyboard ends hidden whatever it was before.
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(
            (if (activity.currentFocus == null) View(activity) else activity.currentFocus)?.windowToken,
            0
        )

        manager.hideSoftInputFromWindow(
            (if (activity.currentFocus == null) View(activity) else activity.currentFocus)!!.windowToken,
            0
        )
    } catch (exception: Exception) {
        // Any failure in the calls above is only printed, so callers never receive an exception.
        exception.printStackTrace()
    }
}

fun ViewPager2.nextPage() {
    currentItem++
}

fun TextView.underline() {
    // The OR keeps the existing paint flags and adds the underline bit.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * One flag shared by every view, so a click on one view also blocks clicks on all the others.
 */
private var isClick = false

// Ignores further clicks on any such view until stopClick's delay has passed
fun View.singleClickListener(listener: View.OnClickListener) {
    setOnClickListener {
        if (isClick) return@setOnClickListener
        stopClick()
        listener.onClick(it)
    }
}

fun View.stopClick() {
    isClick = true
    // Each call uses a fresh scope that nothing cancels, so the flag clears 1000 ms later.
    CoroutineScope(Dispatchers.Main + Job()).launch {
        delay(1000)
        isClick = false
    }
}

fun View.waitClick() {
    // Unlike singleClickListener, this disables only this view, for 1500 ms.
    isEnabled = false
    isClickable = false
    CoroutineScope(Dispatchers.Main + Job()).launch {
        delay(1500)
        isClickable = true
        isEnabled = true
    }
}

fun Activity.setFullScreen() {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
    // FLAG_TRANSLUCENT_STATUS cleared, as done above.
    window.statusBarColor = ContextCompat.getColor(this, R.color.main_bg)
}
