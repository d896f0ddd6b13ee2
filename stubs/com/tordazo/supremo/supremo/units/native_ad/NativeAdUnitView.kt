// Stand-in for the maker's Supremo ad SDK (not served): a native ad slot that stays empty.
package com.tordazo.supremo.supremo.units.native_ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdUnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var adKey: String? = null

    fun setKey(key: String) {
        adKey = key
    }
}
