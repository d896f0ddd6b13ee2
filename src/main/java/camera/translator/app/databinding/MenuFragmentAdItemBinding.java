/*
 * Wraps the menu_fragment_ad_item layout, a ConstraintLayout holding one FrameLayout with id
 * banner_ad. Only one child is required, so bind either returns a binding with bannerAd set or
 * throws an exception that names banner_ad. The inflate overloads create the view and route it
 * through the same check.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * View Binding строки списка меню с контейнером для
 * баннерной рекламы.
 */
public final class MenuFragmentAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  private MenuFragmentAdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAd) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, delegating to the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFragmentAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when requested. This keeps the value
    // passed to bind equal to the inflated root.
    View root = inflater.inflate(R.layout.menu_fragment_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.banner_ad;
      // The search covers the root's descendants only. A root that itself carried the banner_ad id
      // would not satisfy it.
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      return new MenuFragmentAdItemBinding((ConstraintLayout) rootView, bannerAd);
    }
    // This is reached only when the banner container is absent, so the message always names
    // banner_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
