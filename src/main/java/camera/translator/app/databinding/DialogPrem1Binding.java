/*
 * Inflates the dialog_prem1 layout, or wraps a view tree already inflated from it, and exposes its
 * root LinearLayout and four TextViews as typed fields. Both inflate overloads funnel into bind(),
 * which looks the views up in a fixed order and alone calls the private constructor. Callers
 * inflate once and then read the fields or getRoot(); nothing here changes after construction.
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
 * Binds dialog_prem1 (the first paywall variant; dialogContactUs is its restore button). Every
 * field is required: bind() throws if a view is missing.
 */
public final class DialogPrem1Binding implements ViewBinding {
    /**
     * Declared as LinearLayout because bind() casts the root to it; getRoot() returns this same
     * object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogContactUs;

    @NonNull
    public final TextView dialogSubmit;

    @NonNull
    public final TextView goBack;

    @NonNull
    public final TextView price;

    /**
     * Private, so every instance comes from bind() with all four views found.
     */
    private DialogPrem1Binding(@NonNull LinearLayout rootView, @NonNull TextView dialogContactUs,
            @NonNull TextView dialogSubmit, @NonNull TextView goBack, @NonNull TextView price) {
        this.rootView = rootView;
        this.dialogContactUs = dialogContactUs;
        this.dialogSubmit = dialogSubmit;
        this.goBack = goBack;
        this.price = price;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrem1Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing null for the parent means no parent supplies layout params during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrem1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.dialog_prem1, parent, false);
        // A true attachToParent needs a non-null parent, since parent is dereferenced here without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrem1Binding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        // Each lookup that fails breaks out of this block, skipping the constructor and leaving id
        // on the failed view.
        missingId: {
            id = R.id.dialogContactUs;
            // The search covers only views under rootView; a root that is not a ViewGroup fails
            // this first lookup, and a view with this id that is not a TextView throws
            // ClassCastException on assignment.
            TextView dialogContactUs = ViewBindings.findChildViewById(rootView, id);
            if (dialogContactUs == null) {
                break missingId;
            }

            id = R.id.dialogSubmit;
            TextView dialogSubmit = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubmit == null) {
                break missingId;
            }

            id = R.id.goBack;
            TextView goBack = ViewBindings.findChildViewById(rootView, id);
            if (goBack == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // The cast runs only once all four lookups succeed, and throws ClassCastException if
            // the root is not a LinearLayout.
            return new DialogPrem1Binding((LinearLayout) rootView, dialogContactUs, dialogSubmit,
                    goBack, price);
        }
        // For example, if only price is absent, id holds R.id.price and the message ends in
        // id/price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
