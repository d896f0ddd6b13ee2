/*
 * Binds the conversation screen: five TextViews, a RecyclerView and a nested binding for the
 * included header, all under a LinearLayout root. inflate() inflates fragment_conversation and
 * hands the root to bind(), which can also take a root inflated elsewhere. bind() walks the ids in
 * field order, and the include is the one step that does more than a lookup. It wraps the found
 * view in HeaderLayoutBinding through that class's own bind(), so header views are reached through
 * the include field rather than directly. A binding is built only when every lookup has returned a
 * view.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Binds fragment_conversation (the conversation screen; include is its header_layout). Every field
 * is required: bind() throws if a view is missing.
 */
public final class FragmentConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changeLang;

    @NonNull
    public final TextView firstLang;

    /**
     * A nested binding rather than a View: bind() wraps the included header_layout root with
     * HeaderLayoutBinding.bind, so the header's own views are reached through this field.
     */
    @NonNull
    public final HeaderLayoutBinding include;

    @NonNull
    public final TextView leftSpeakToText;

    @NonNull
    public final TextView rightSpeakToText;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView secondLang;

    /**
     * Private: instances come only from bind(), which guarantees every argument is non-null before
     * this runs.
     */
    private FragmentConversationBinding(@NonNull LinearLayout rootView,
            @NonNull TextView changeLang, @NonNull TextView firstLang,
            @NonNull HeaderLayoutBinding include, @NonNull TextView leftSpeakToText,
            @NonNull TextView rightSpeakToText, @NonNull RecyclerView rv,
            @NonNull TextView secondLang) {
        this.rootView = rootView;
        this.changeLang = changeLang;
        this.firstLang = firstLang;
        this.include = include;
        this.leftSpeakToText = leftSpeakToText;
        this.rightSpeakToText = rightSpeakToText;
        this.rv = rv;
        this.secondLang = secondLang;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation; attaching happens
     * afterwards with addView so the returned root is always this layout's LinearLayout.
     */
    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
        // A true attachToParent with a null parent fails here, since parent is used without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.changeLang;
            TextView changeLang = ViewBindings.findChildViewById(rootView, id);
            if (changeLang == null) {
                break missingId;
            }

            id = R.id.firstLang;
            TextView firstLang = ViewBindings.findChildViewById(rootView, id);
            if (firstLang == null) {
                break missingId;
            }

            id = R.id.include;
            // Looked up as a plain View because the include's root type is left for
            // HeaderLayoutBinding to handle.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so whatever
            // HeaderLayoutBinding.bind does with the header view happens before leftSpeakToText,
            // rightSpeakToText, rv and secondLang are checked.
            HeaderLayoutBinding binding_include = HeaderLayoutBinding.bind(include);

            id = R.id.leftSpeakToText;
            TextView leftSpeakToText = ViewBindings.findChildViewById(rootView, id);
            if (leftSpeakToText == null) {
                break missingId;
            }

            id = R.id.rightSpeakToText;
            TextView rightSpeakToText = ViewBindings.findChildViewById(rootView, id);
            if (rightSpeakToText == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.secondLang;
            TextView secondLang = ViewBindings.findChildViewById(rootView, id);
            if (secondLang == null) {
                break missingId;
            }

            return new FragmentConversationBinding((LinearLayout) rootView, changeLang, firstLang,
                    binding_include, leftSpeakToText, rightSpeakToText, rv, secondLang);
        }
        // Only the id of the first failed lookup is reported; for example, if both rv and
        // secondLang are absent, the walk stops at rv and the message names rv alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
