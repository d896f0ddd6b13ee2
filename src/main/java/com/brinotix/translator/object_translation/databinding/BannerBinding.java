/*
 * Wraps the banner layout, whose root view is itself a FrameLayout, in a ViewBinding. Both inflate
 * overloads end in bind, which casts that root and exposes it twice: through getRoot() and through
 * the banner field.
 */
package com.brinotix.translator.object_translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinotix.translator.object_translation.R;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout banner;

  private BannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so with attachToParent
    // true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the banner, so rootView and banner end up as the same FrameLayout; any
    // other root type throws ClassCastException.
    FrameLayout banner = (FrameLayout) rootView;

    return new BannerBinding((FrameLayout) rootView, banner);
  }
}
