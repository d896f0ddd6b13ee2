/*
 * Inflates the dialog_conversation_name layout, or wraps a view tree already inflated from it, and
 * exposes its root FrameLayout, two TextViews and an EditText as typed fields. Both inflate
 * overloads end in bind(), the only caller of the private constructor, so every instance holds all
 * three views.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Binds dialog_conversation_name (the dialog naming a saved conversation). Every field is
 * required: bind() throws if a view is missing.
 */
public final class DialogConversationNameBinding implements ViewBinding {
    /**
     * Declared as FrameLayout because bind() casts the root to it; getRoot() hands back this same
     * object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final EditText editName;

    /**
     * Private, so an instance can exist only after bind() has found every view.
     */
    private DialogConversationNameBinding(@NonNull FrameLayout rootView,
            @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull EditText editName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.editName = editName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConversationNameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent supplies layout params while the root is inflated.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConversationNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.dialog_conversation_name, parent, false);
        // attachToParent true needs a non-null parent, because parent is used here without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConversationNameBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        // A failed lookup breaks out of this block past the constructor, so id still holds the
        // view that was not found.
        missingId: {
            id = R.id.btnCancel;
            // Only views under rootView are searched, so a root that is not a ViewGroup fails here
            // first, and a view of another type with this id fails the TextView assignment with
            // ClassCastException.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.editName;
            EditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }

            return new DialogConversationNameBinding((FrameLayout) rootView, btnCancel, btnSubmit,
                    editName);
        }
        // getResourceName gives the full package:type/entry name, so a missing editName yields a
        // message ending in id/editName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
