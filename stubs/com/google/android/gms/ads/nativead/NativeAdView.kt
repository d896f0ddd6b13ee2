// Stand-in for AdMob's NativeAdView (play-services-ads, not used for ads here): a plain
// FrameLayout for layouts and bindings.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
