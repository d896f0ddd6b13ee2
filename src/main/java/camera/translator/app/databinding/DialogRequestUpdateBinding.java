/*
 * Inflates the dialog_request_update layout, or wraps a view tree already inflated from it, and
 * exposes its root FrameLayout and five TextViews as typed fields. Both inflate overloads pass the
 * root to bind(), which checks the five views in a fixed order and alone calls the private
 * constructor. Callers inflate once, then read the fields or getRoot(); the fields are final and
 * never reassigned.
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
 * Binds dialog_request_update (the update request dialog). Every field is required: bind() throws
 * if a view is missing.
 */
public final class DialogRequestUpdateBinding implements ViewBinding {
    /**
     * Declared as FrameLayout because bind() casts the root to it; getRoot() returns this object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView later;

    @NonNull
    public final TextView newAppVersion;

    @NonNull
    public final TextView skip;

    @NonNull
    public final TextView updateBtn;

    /**
     * Private, so an instance exists only after bind() has found all five views.
     */
    private DialogRequestUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
            @NonNull TextView later, @NonNull TextView newAppVersion, @NonNull TextView skip,
            @NonNull TextView updateBtn) {
        this.rootView = rootView;
        this.close = close;
        this.later = later;
        this.newAppVersion = newAppVersion;
        this.skip = skip;
        this.updateBtn = updateBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRequestUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent supplies layout params while inflating.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRequestUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.dialog_request_update, parent, false);
        // attachToParent true requires a non-null parent, which is used here unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRequestUpdateBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        // A failed lookup breaks out of this block, skipping the constructor and leaving id on
        // that view.
        missingId: {
            id = R.id.close;
            // Only views under rootView are searched, so a root that is not a ViewGroup fails this
            // first lookup.
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.later;
            TextView later = ViewBindings.findChildViewById(rootView, id);
            if (later == null) {
                break missingId;
            }

            // The field is named newAppVersion but the layout id is new_app_version, so if it is
            // missing the message ends in id/new_app_version, not the field name.
            id = R.id.new_app_version;
            TextView newAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (newAppVersion == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.update_btn;
            TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
            if (updateBtn == null) {
                break missingId;
            }

            // Reached only when all five views exist; the cast throws ClassCastException for a
            // root that is not a FrameLayout.
            return new DialogRequestUpdateBinding((FrameLayout) rootView, close, later,
                    newAppVersion, skip, updateBtn);
        }
        // If both skip and update_btn are absent, skip is checked first, so only it is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
