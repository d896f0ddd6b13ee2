/*
 * Inflates the dialog_prem2 layout, or wraps a view tree already inflated from it, and exposes its
 * root LinearLayout and four TextViews as typed fields. Both inflate overloads pass the new root
 * to bind(), which checks the views in a fixed order and alone calls the private constructor. The
 * fields are final, so a binding always points at the views it was built from.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Binds dialog_prem2 (the second paywall variant). Every field is required: bind() throws if a
 * view is missing.
 */
public final class DialogPrem2Binding implements ViewBinding {
    /**
     * LinearLayout because bind() casts the root to that type; getRoot() returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView textRestore;

    /**
     * Private, so only bind() creates instances, and only after every view is found.
     */
    private DialogPrem2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
            @NonNull TextView btnContinue, @NonNull TextView price, @NonNull TextView textRestore) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.price = price;
        this.textRestore = textRestore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrem2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.dialog_prem2, parent, false);
        // parent must be non-null when attachToParent is true; it is used here unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrem2Binding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        // Breaking out of this block skips the constructor and leaves id set to the lookup that
        // failed.
        missingId: {
            id = R.id.btnClose;
            // Only descendants of rootView are searched, so a non-ViewGroup root fails here; a
            // view with this id of another type throws ClassCastException on assignment.
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.textRestore;
            TextView textRestore = ViewBindings.findChildViewById(rootView, id);
            if (textRestore == null) {
                break missingId;
            }

            // Reached only when all four views exist; the cast throws ClassCastException for a
            // root that is not a LinearLayout.
            return new DialogPrem2Binding((LinearLayout) rootView, btnClose, btnContinue, price,
                    textRestore);
        }
        // If btnClose and textRestore are both absent, btnClose is checked first, so the message
        // names only btnClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
