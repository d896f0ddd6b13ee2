/*
 * Holds typed references to the ten views of header_layout, found beneath a ConstraintLayout root.
 * The inflate overloads inflate header_layout and end in bind, and FragmentTranslationBinding also
 * calls bind directly for its included header. bind checks each required id in a fixed order and
 * throws a NullPointerException naming the first one missing, so a constructed instance has no
 * null fields.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;
import camera.translator.app.ui.view.PremiumButton;

public final class HeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView autoSpeak;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final LinearLayout containerPrem;

    /**
     * Typed as the app's own PremiumButton, so the view with id go_prem must be of that class or
     * the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final PremiumButton goPrem;

    @NonNull
    public final ImageView history;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView offline;

    /**
     * This is the androidx.appcompat SearchView, not the framework one; a layout using
     * android.widget.SearchView for this id would fail the cast in bind.
     */
    @NonNull
    public final SearchView search;

    @NonNull
    public final TextView txtTitle;

    /**
     * Called only from bind once all ten lookups succeed; each argument maps to the field of the
     * same name.
     */
    private HeaderLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView autoSpeak, @NonNull ImageView btnSave, @NonNull ImageView clear,
            @NonNull LinearLayout containerPrem, @NonNull PremiumButton goPrem,
            @NonNull ImageView history, @NonNull ImageView imgBack, @NonNull ImageView offline,
            @NonNull SearchView search, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.autoSpeak = autoSpeak;
        this.btnSave = btnSave;
        this.clear = clear;
        this.containerPrem = containerPrem;
        this.goPrem = goPrem;
        this.history = history;
        this.imgBack = imgBack;
        this.offline = offline;
        this.search = search;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns the header's root; parent only
        // supplies layout params, and addView attaches the root when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated header root, including one nested in another layout; lookups run in
     * the order below, so with both clear and search missing only clear is reported.
     */
    @NonNull
    public static HeaderLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing required view can be reported.
        int id;
        // Each break jumps past the return with id holding the failed lookup.
        missingId: {
            id = R.id.auto_speak;
            ImageView autoSpeak = ViewBindings.findChildViewById(rootView, id);
            if (autoSpeak == null) {
                break missingId;
            }

            id = R.id.btn_save;
            ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.container_prem;
            LinearLayout containerPrem = ViewBindings.findChildViewById(rootView, id);
            if (containerPrem == null) {
                break missingId;
            }

            id = R.id.go_prem;
            PremiumButton goPrem = ViewBindings.findChildViewById(rootView, id);
            if (goPrem == null) {
                break missingId;
            }

            id = R.id.history;
            ImageView history = ViewBindings.findChildViewById(rootView, id);
            if (history == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.offline;
            ImageView offline = ViewBindings.findChildViewById(rootView, id);
            if (offline == null) {
                break missingId;
            }

            id = R.id.search;
            SearchView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after all lookups, so a root of another
            // class throws ClassCastException only once every child was found.
            return new HeaderLayoutBinding((ConstraintLayout) rootView, autoSpeak, btnSave, clear,
                    containerPrem, goPrem, history, imgBack, offline, search, txtTitle);
        }
        // The id is resolved to its resource name, such as one ending in :id/txt_title, to build
        // the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
