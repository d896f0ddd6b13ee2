/*
 * Wraps the onboarding_holder layout, whose ConstraintLayout root is the only view the binding
 * exposes, through getRoot. The inflate overloads create the view, and bind wraps it after a null
 * check without any child lookups.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import camera.translator.app.R;

/**
 * View Binding слайда онбординга. Содержит только ссылку на корневой
 * ConstraintLayout.
 */
public final class OnboardingHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OnboardingHolderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the slide detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The slide is inflated unattached so that bind receives the slide root itself. The parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingHolderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check is what rejects a null view,
    // with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
    return new OnboardingHolderBinding((ConstraintLayout) rootView);
  }
}
