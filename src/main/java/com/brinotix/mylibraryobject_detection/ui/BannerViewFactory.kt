/*
 * Hands back the same prebuilt FrameLayout on every call, whatever Context it is given.
 */
package com.brinotix.mylibraryobject_detection.ui

import android.content.Context
import android.widget.FrameLayout

internal class BannerViewFactory(private val bannerLayout: FrameLayout) :
    Function1<Context, FrameLayout> {
    override fun invoke(context: Context): FrameLayout {
        return bannerLayout
    }
}
