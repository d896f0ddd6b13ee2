/*
 * Holds typed references to the contact form's views: a PremiumButton, two EditTexts and two
 * TextViews under a LinearLayout root. inflate() inflates fragment_contact_us and passes its root
 * to bind(), and bind() can also wrap a root inflated elsewhere. bind() finds the five views by
 * id, in field order, and constructs the binding only after every lookup succeeds, so every public
 * field of a returned instance is non-null. The fields are final, so one binding keeps pointing at
 * the same views for as long as it lives.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;
import camera.translator.app.ui.view.PremiumButton;

/**
 * Binds fragment_contact_us (the contact form). Every field is required: bind() throws if a view
 * is missing.
 */
public final class FragmentContactUsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the app's PremiumButton, so the view with id back must be of that class, or
     * assigning the lookup result in bind() fails with ClassCastException.
     */
    @NonNull
    public final PremiumButton back;

    @NonNull
    public final EditText editEmail;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView goBack;

    @NonNull
    public final TextView sendEmail;

    private FragmentContactUsBinding(@NonNull LinearLayout rootView, @NonNull PremiumButton back,
            @NonNull EditText editEmail, @NonNull EditText editText, @NonNull TextView goBack,
            @NonNull TextView sendEmail) {
        this.rootView = rootView;
        this.back = back;
        this.editEmail = editEmail;
        this.editText = editText;
        this.goBack = goBack;
        this.sendEmail = sendEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a detached inflate with no parent, so no parent layout params are applied to
     * the root.
     */
    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order back, editEmail, editText, goBack, sendEmail; the first one not
     * found stops the walk, and only that id is reported.
     */
    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.back;
            PremiumButton back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.editEmail;
            EditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.goBack;
            TextView goBack = ViewBindings.findChildViewById(rootView, id);
            if (goBack == null) {
                break missingId;
            }

            id = R.id.sendEmail;
            TextView sendEmail = ViewBindings.findChildViewById(rootView, id);
            if (sendEmail == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast requires the root view itself
            // to be a LinearLayout.
            return new FragmentContactUsBinding((LinearLayout) rootView, back, editEmail, editText,
                    goBack, sendEmail);
        }
        // getResourceName turns the int id left by the last lookup into its package:id/name form,
        // so the exception names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
