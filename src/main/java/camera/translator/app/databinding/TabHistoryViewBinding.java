/*
 * Binds the tab_history_view layout to its two text tabs, tabFirst and tabSecond, under a
 * ConstraintLayout root. The inflate overloads create the layout and call bind, which requires
 * both tabs and otherwise throws naming the first absent id.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

public final class TabHistoryViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tabFirst;

    @NonNull
    public final TextView tabSecond;

    private TabHistoryViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabFirst,
                                  @NonNull TextView tabSecond) {
        this.rootView = rootView;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabHistoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Not attaching during inflation keeps the result as the tab root, which bind then
        // searches. Attaching follows only if asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_history_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabHistoryViewBinding bind(@NonNull View rootView) {
        int id;
        // id records tab_first, then tab_second, so if both are missing, the exception names only
        // tab_first.
        missingId: {
            id = R.id.tab_first;
            TextView tabFirst = ViewBindings.findChildViewById(rootView, id);
            if (tabFirst == null) {
                break missingId;
            }

            id = R.id.tab_second;
            TextView tabSecond = ViewBindings.findChildViewById(rootView, id);
            if (tabSecond == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even when both tabs
            // were found.
            return new TabHistoryViewBinding((ConstraintLayout) rootView, tabFirst, tabSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
