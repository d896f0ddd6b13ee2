/*
 * Wraps the preview layout, whose root is a single CameraX PreviewView, in a ViewBinding. Each
 * inflate overload inflates without attaching, optionally adds the view to the parent, then hands
 * it to bind, which casts the root and exposes it as both getRoot() and viewFinder.
 */
package com.brinotix.translator.object_translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.brinotix.translator.object_translation.R;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final PreviewView rootView;

  @NonNull
  public final PreviewView viewFinder;

  private PreviewBinding(@NonNull PreviewView rootView, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public PreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent needs a non-null parent or the
    // call throws NullPointerException.
    View root = inflater.inflate(R.layout.preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the viewfinder itself, so both fields hold one object; a non-PreviewView
    // root throws ClassCastException.
    PreviewView viewFinder = (PreviewView) rootView;

    return new PreviewBinding((PreviewView) rootView, viewFinder);
  }
}
