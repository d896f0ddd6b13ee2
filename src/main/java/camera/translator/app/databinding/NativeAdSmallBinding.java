/*
 * Gives typed access to the native_ad_small layout, a CardView root holding a NativeAdView, a
 * MediaView, an app image, header and description text, and a button view with its label. Its
 * fields match NativeAdBigBinding one for one. Only adRootView4 and textView114 use different ids,
 * while the remaining lookups use the same R.id constants as the big layout. bind resolves ten
 * children, reuses the root as rootNative and throws on the first absent id.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * View Binding компактного шаблона нативной рекламы AdMob, аналогичен
 * {@link NativeAdBigBinding}, но соответствует меньшему макету.
 */
public final class NativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * adRootView4 is looked up through R.id.ad_root_view4, not the ad_root_view id the big template
   * uses.
   */
  @NonNull
  public final ConstraintLayout adRootView4;

  /**
   * buttonAd is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View buttonAd;

  @NonNull
  public final TextView buttonText;

  /**
   * cardView is a CardView found below the root, and is distinct from rootView and rootNative.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageApp;

  @NonNull
  public final MediaView mediaContent;

  @NonNull
  public final NativeAdView rootAdView;

  @NonNull
  public final CardView rootNative;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textView114;

  private NativeAdSmallBinding(@NonNull CardView rootView, @NonNull ConstraintLayout adRootView4,
      @NonNull View buttonAd, @NonNull TextView buttonText, @NonNull CardView cardView,
      @NonNull ImageView imageApp, @NonNull MediaView mediaContent,
      @NonNull NativeAdView rootAdView, @NonNull CardView rootNative,
      @NonNull TextView textDescription, @NonNull TextView textHeader,
      @NonNull TextView textView114) {
    this.rootView = rootView;
    this.adRootView4 = adRootView4;
    this.buttonAd = buttonAd;
    this.buttonText = buttonText;
    this.cardView = cardView;
    this.imageApp = imageApp;
    this.mediaContent = mediaContent;
    this.rootAdView = rootAdView;
    this.rootNative = rootNative;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
    this.textView114 = textView114;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root equal to the template's CardView. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each lookup stores its id before searching. The first null result breaks out with id naming
    // that view, and the rest are never looked up.
    missingId: {
      id = R.id.ad_root_view4;
      ConstraintLayout adRootView4 = ViewBindings.findChildViewById(rootView, id);
      if (adRootView4 == null) {
        break missingId;
      }

      id = R.id.button_ad;
      View buttonAd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAd == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_app;
      ImageView imageApp = ViewBindings.findChildViewById(rootView, id);
      if (imageApp == null) {
        break missingId;
      }

      id = R.id.media_content;
      MediaView mediaContent = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent == null) {
        break missingId;
      }

      id = R.id.root_ad_view;
      NativeAdView rootAdView = ViewBindings.findChildViewById(rootView, id);
      if (rootAdView == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById only searches its children. A root
      // that is not a CardView fails here with a ClassCastException rather than the missing-view
      // exception.
      CardView rootNative = (CardView) rootView;

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textView114;
      TextView textView114 = ViewBindings.findChildViewById(rootView, id);
      if (textView114 == null) {
        break missingId;
      }

      // rootView and rootNative are passed the same CardView, so either field reaches the template
      // root.
      return new NativeAdSmallBinding((CardView) rootView, adRootView4, buttonAd, buttonText,
          cardView, imageApp, mediaContent, rootAdView, rootNative, textDescription, textHeader,
          textView114);
    }
    // The resource name of the failed id becomes part of the message. For example, an absent
    // textView114 yields a name ending in id/textView114.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
