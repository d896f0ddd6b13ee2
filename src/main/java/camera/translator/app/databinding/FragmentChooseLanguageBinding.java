/*
 * Wraps the inflated fragment_choose_language view tree and hands out typed references to its two
 * RecyclerViews and two TextViews. Both inflate() overloads end in bind(), and bind() can also
 * wrap a root that was inflated elsewhere. bind() looks up each view by id below the root, in
 * field order, and builds the binding only once all four are found. Otherwise it throws before any
 * instance exists, so a returned binding never holds a null field.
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
 * Binds fragment_choose_language (the language picker (its header is an include without a field)).
 * Every field is required: bind() throws if a view is missing.
 */
public final class FragmentChooseLanguageBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot(), which narrows the ViewBinding return type to
     * LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView bottomRv;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final RecyclerView topRv;

    private FragmentChooseLanguageBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView bottomRv, @NonNull TextView textView6,
            @NonNull TextView textView7, @NonNull RecyclerView topRv) {
        this.rootView = rootView;
        this.bottomRv = bottomRv;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.topRv = topRv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the inflated root gets no layout params from a
     * parent; the two-argument form below is for when a parent is known.
     */
    @NonNull
    public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_choose_language, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's LinearLayout root: another type fails the cast at
     * construction with ClassCastException, and each lookup searches only below rootView.
     */
    @NonNull
    public static FragmentChooseLanguageBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.bottomRv;
            RecyclerView bottomRv = ViewBindings.findChildViewById(rootView, id);
            if (bottomRv == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.topRv;
            RecyclerView topRv = ViewBindings.findChildViewById(rootView, id);
            if (topRv == null) {
                break missingId;
            }

            return new FragmentChooseLanguageBinding((LinearLayout) rootView, bottomRv, textView6,
                    textView7, topRv);
        }
        // Reached only through a break; getResourceName turns the int id of the first missing view
        // into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
