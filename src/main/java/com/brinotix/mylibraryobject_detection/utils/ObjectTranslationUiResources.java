/*
 * Both getters return Android resource ids; showBanner receives the activity and the FrameLayout
 * that the banner is to fill.
 */
package com.brinotix.mylibraryobject_detection.utils;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * What the object translation screen takes from the app: its banner, its font and the
 * "translate to" label.
 */
public interface ObjectTranslationUiResources {
    void showBanner(Activity activity, FrameLayout frameLayout);

    int getFontResId();

    int getTranslateToResId();
}
