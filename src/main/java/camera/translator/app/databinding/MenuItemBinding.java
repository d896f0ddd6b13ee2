/*
 * Maps the menu_item layout onto final fields: two ImageViews, two TextViews and a nested
 * ConstraintLayout with id mainView. itemClickArea is not looked up but is the root itself, so it
 * and getRoot return the same object. bind looks up the five children in order and throws on the
 * first missing id. The inflate overloads produce the view and always finish in bind.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * View Binding строки пункта меню: логотип, заголовок,
 * описание, значок рекламы и вложенный mainView. Корневой
 * лейаут одновременно служит областью нажатия.
 */
public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAd;

  @NonNull
  public final ConstraintLayout itemClickArea;

  @NonNull
  public final ImageView itemLogo;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTextDescription;

  @NonNull
  public final ConstraintLayout mainView;

  private MenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAd,
      @NonNull ConstraintLayout itemClickArea, @NonNull ImageView itemLogo,
      @NonNull TextView itemText, @NonNull TextView itemTextDescription,
      @NonNull ConstraintLayout mainView) {
    this.rootView = rootView;
    this.itemAd = itemAd;
    this.itemClickArea = itemClickArea;
    this.itemLogo = itemLogo;
    this.itemText = itemText;
    this.itemTextDescription = itemTextDescription;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached menu row with no parent-provided layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater call so that root is the row and not the parent. The
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Lookups run in the order itemAd, itemLogo, itemText, itemTextDescription, mainView, and the
    // first null one ends the block with id set to it.
    missingId: {
      id = R.id.itemAd;
      ImageView itemAd = ViewBindings.findChildViewById(rootView, id);
      if (itemAd == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the given view, so the root cannot be found by its
      // own id. Casting the root supplies itemClickArea instead. A root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout itemClickArea = (ConstraintLayout) rootView;

      id = R.id.itemLogo;
      ImageView itemLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemLogo == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.itemTextDescription;
      TextView itemTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDescription == null) {
        break missingId;
      }

      id = R.id.mainView;
      // mainView is located below the root, so it is a different ConstraintLayout from
      // itemClickArea and rootView.
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      return new MenuItemBinding((ConstraintLayout) rootView, itemAd, itemClickArea, itemLogo,
          itemText, itemTextDescription, mainView);
    }
    // The failed integer id is converted to its resource name so that the exception says which
    // child of menu_item is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
