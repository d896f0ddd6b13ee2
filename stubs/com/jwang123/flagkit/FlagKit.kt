// Stand-in for FlagKit (com.jwang123.flagkit, JitPack only): a solid-colour drawable per ISO 3166
// country code, its colour derived from the code; an unknown code throws, as a missing flag does.
package com.jwang123.flagkit

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import java.util.Locale

object FlagKit {

    private val countries = Locale.getISOCountries().toSet()

    @JvmStatic
    fun drawableWithFlag(context: Context, flagName: String?): Drawable {
        val code = flagName?.uppercase(Locale.ROOT)
        if (code == null || code !in countries) {
            throw Resources.NotFoundException("No flag for $flagName")
        }
        // Each of the 26 * 26 letter pairs gets its own hue.
        val pair = (code[0] - 'A') * 26 + (code[1] - 'A')
        return ColorDrawable(Color.HSVToColor(floatArrayOf(pair * 360f / 676f, 0.6f, 0.85f)))
    }
}
