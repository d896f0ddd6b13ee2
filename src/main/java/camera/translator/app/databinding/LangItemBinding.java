/*
 * Provides typed access to the lang_item row: a flag, a status icon, a selection check mark, a
 * download progress bar and a language name, inside a ConstraintLayout. It repeats the fields of
 * ItemOfflineLanguageBinding and adds the langCheck view, using the same ids for the four shared
 * views. Every field is final and non-null once construction succeeds. That holds because bind is
 * the only caller of the private constructor, and it either finds all five children or throws.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View Binding строки выбора языка.
 * Инкапсулирует: флаг, название языка, иконку статуса,
 * индикатор прогресса загрузки и галочку выбора.
 */
public final class LangItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgFlag;

  @NonNull
  public final ImageView imgLanguageStatus;

  @NonNull
  public final AppCompatImageView langCheck;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvLanguageName;

  private LangItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView imgFlag,
      @NonNull ImageView imgLanguageStatus, @NonNull AppCompatImageView langCheck,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.imgLanguageStatus = imgLanguageStatus;
    this.langCheck = langCheck;
    this.progressDownload = progressDownload;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row whose layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the row itself. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each of the five lookups must succeed in turn. The first one that returns null jumps past
    // the return to the exception.
    missingId: {
      id = R.id.img_flag;
      CircleImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.img_language_status;
      ImageView imgLanguageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguageStatus == null) {
        break missingId;
      }

      id = R.id.langCheck;
      AppCompatImageView langCheck = ViewBindings.findChildViewById(rootView, id);
      if (langCheck == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown here instead of the missing-view exception.
      return new LangItemBinding((ConstraintLayout) rootView, imgFlag, imgLanguageStatus, langCheck,
          progressDownload, tvLanguageName);
    }
    // The message carries the resource name of the one view that failed, for example a name ending
    // in id/langCheck when only the check mark is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
