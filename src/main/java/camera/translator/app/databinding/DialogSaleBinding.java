/*
 * Inflates the dialog_sale layout, or wraps a view tree already inflated from it, and exposes its
 * root FrameLayout and three TextViews as typed fields. Both inflate overloads end in bind(), the
 * only caller of the private constructor, so every instance holds all three views. Nothing here
 * changes after construction.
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
 * Binds dialog_sale (the special offer pop-up). Every field is required: bind() throws if a view
 * is missing.
 */
public final class DialogSaleBinding implements ViewBinding {
    /**
     * FrameLayout because bind() casts the root to that type; getRoot() returns the same object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView dialogSaleBuy;

    @NonNull
    public final TextView payOnceText;

    /**
     * Private, so only bind() builds instances, and only with every view found.
     */
    private DialogSaleBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose,
            @NonNull TextView dialogSaleBuy, @NonNull TextView payOnceText) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.dialogSaleBuy = dialogSaleBuy;
        this.payOnceText = payOnceText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.dialog_sale, parent, false);
        // A true attachToParent needs a non-null parent, since parent is used here without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSaleBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        // Breaking out of this block skips the constructor, with id still naming the failed
        // lookup.
        missingId: {
            id = R.id.btnClose;
            // Searches only descendants of rootView; a view with this id that is not a TextView
            // throws ClassCastException on assignment.
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.dialogSaleBuy;
            TextView dialogSaleBuy = ViewBindings.findChildViewById(rootView, id);
            if (dialogSaleBuy == null) {
                break missingId;
            }

            id = R.id.payOnceText;
            TextView payOnceText = ViewBindings.findChildViewById(rootView, id);
            if (payOnceText == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed and throws ClassCastException if
            // the root is not a FrameLayout.
            return new DialogSaleBinding((FrameLayout) rootView, btnClose, dialogSaleBuy,
                    payOnceText);
        }
        // A missing payOnceText yields a message ending in id/payOnceText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
