/*
 * Binds the history screen: a back TextView, the app's TabHistory view and a ViewPager2, under a
 * LinearLayout root. inflate() inflates fragment_history and passes the root to bind(), which is
 * also usable on a root inflated elsewhere. bind() resolves the three ids in order and constructs
 * the binding only when all are present; a missing one ends the walk with an exception naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import camera.translator.app.R;
import camera.translator.app.ui.view.TabHistory;

/**
 * Binds fragment_history (the history screen (its header is an include without a field)). Every
 * field is required: bind() throws if a view is missing.
 */
public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    /**
     * Typed as the app's TabHistory, so the view with this id must be that class or the assignment
     * in bind() fails its cast.
     */
    @NonNull
    public final TabHistory tabHistory;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
            @NonNull TabHistory tabHistory, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.tabHistory = tabHistory;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent; the caller attaches getRoot() wherever it needs.
     */
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, and all three views must sit below it, since lookups never
     * match rootView itself.
     */
    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.tabHistory;
            TabHistory tabHistory = ViewBindings.findChildViewById(rootView, id);
            if (tabHistory == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after back, tabHistory and viewPager were all found.
            return new FragmentHistoryBinding((LinearLayout) rootView, back, tabHistory, viewPager);
        }
        // The id still holds the value of the failed lookup, so getResourceName names exactly that
        // view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
