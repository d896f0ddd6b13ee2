/*
 * Binds the offline translate screen, whose only bound view is one RecyclerView under a
 * LinearLayout root. inflate() inflates fragment_offline_translate and passes its root to bind(),
 * which also accepts a root inflated elsewhere. bind() constructs the binding only if that
 * RecyclerView is found below the root, and otherwise throws naming its id.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Binds fragment_offline_translate (the offline language packs screen (its header is an include
 * without a field)). Every field is required: bind() throws if a view is missing.
 */
public final class FragmentOfflineTranslateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only bound child; bind() fails outright if the layout lacks a RecyclerView with this id.
     */
    @NonNull
    public final RecyclerView bottomRv;

    private FragmentOfflineTranslateBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView bottomRv) {
        this.rootView = rootView;
        this.bottomRv = bottomRv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; the caller places getRoot() itself.
     */
    @NonNull
    public static FragmentOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_offline_translate, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, the error path can only ever name bottomRv.
     */
    @NonNull
    public static FragmentOfflineTranslateBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.bottomRv;
            RecyclerView bottomRv = ViewBindings.findChildViewById(rootView, id);
            if (bottomRv == null) {
                break missingId;
            }

            return new FragmentOfflineTranslateBinding((LinearLayout) rootView, bottomRv);
        }
        // getResourceName turns the int id into its package:id/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
