/*
 * Inflates the dialog_rate_bottom layout, or wraps a view tree already inflated from it, and
 * exposes its root FrameLayout and two TextViews as typed fields. Both inflate overloads hand the
 * root to bind(), which alone calls the private constructor, so every instance holds both views.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Binds dialog_rate_bottom (a rate-us dialog). Every field is required: bind() throws if a view is
 * missing.
 */
public final class DialogRateBottomBinding implements ViewBinding {
    /**
     * Typed as FrameLayout since bind() casts the root to it; getRoot() returns this object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    private DialogRateBottomBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNegative,
            @NonNull TextView btnPositive) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent means no parent provides layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.dialog_rate_bottom, parent, false);
        // When attachToParent is true, parent must be non-null; it is dereferenced here unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRateBottomBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        // Breaking out of this block skips the constructor and leaves id on the view that was not
        // found.
        missingId: {
            id = R.id.btnNegative;
            // Searches only views under rootView; a view with this id that is not a TextView
            // throws ClassCastException here.
            TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            // Runs only with both views found; the cast throws ClassCastException when the root is
            // not a FrameLayout.
            return new DialogRateBottomBinding((FrameLayout) rootView, btnNegative, btnPositive);
        }
        // If both buttons are absent, btnNegative is checked first, so only it is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
