// Stand-in for AdMob's native-ad MediaView (play-services-ads, not used for ads here): an empty
// FrameLayout for layouts and bindings.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
