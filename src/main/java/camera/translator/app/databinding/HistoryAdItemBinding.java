/*
 * Wraps the history_ad_item layout, whose ConstraintLayout root must contain one required
 * FrameLayout with id banner_ad. inflate leads to bind, which either returns a binding holding
 * that view or throws a NullPointerException naming banner_ad.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

public final class HistoryAdItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerAd;

    private HistoryAdItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerAd) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryAdItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind gets the item root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.history_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryAdItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing required view can be reported.
        int id;
        // With a single lookup the labeled block has one failure exit: a missing banner_ad sends
        // id to the throw below.
        missingId: {
            id = R.id.banner_ad;
            FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
            if (bannerAd == null) {
                break missingId;
            }

            // The cast to ConstraintLayout fails with ClassCastException if the root is of another
            // class.
            return new HistoryAdItemBinding((ConstraintLayout) rootView, bannerAd);
        }
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
