/*
 * Holds typed references to the views of one rv_item_chat row so callers skip repeated id lookups.
 * Both inflate overloads build the row and hand its root to bind. bind finds each required view
 * and passes them all to the private constructor, and it also accepts a row view inflated
 * elsewhere. The fields are final and set once. A row missing any required view makes bind throw
 * with that view's resource name.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

public final class RvItemChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout chatItemFlag;

    @NonNull
    public final ImageView flagImg;

    @NonNull
    public final ImageView soundIcon;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    @NonNull
    public final View view2;

    private RvItemChatBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout chatItemFlag,
                              @NonNull ImageView flagImg, @NonNull ImageView soundIcon, @NonNull TextView text,
                              @NonNull TextView title, @NonNull View view2) {
        this.rootView = rootView;
        this.chatItemFlag = chatItemFlag;
        this.flagImg = flagImg;
        this.soundIcon = soundIcon;
        this.text = text;
        this.title = title;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is false, so the row itself comes back instead of the parent, while a
        // non-null parent still supplies its layout params. The attach happens separately below
        // and needs parent to be non-null.
        View root = inflater.inflate(R.layout.rv_item_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemChatBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves it holding the first id in this
        // order whose view was not found. If text is missing, for example, id equals the text id,
        // and title and view2 are never searched.
        missingId: {
            id = R.id.chatItemFlag;
            FrameLayout chatItemFlag = ViewBindings.findChildViewById(rootView, id);
            if (chatItemFlag == null) {
                break missingId;
            }

            id = R.id.flagImg;
            ImageView flagImg = ViewBindings.findChildViewById(rootView, id);
            if (flagImg == null) {
                break missingId;
            }

            id = R.id.soundIcon;
            ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
            if (soundIcon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // Every lookup succeeded, but the cast still throws ClassCastException if the root
            // itself is not a ConstraintLayout.
            return new RvItemChatBinding((ConstraintLayout) rootView, chatItemFlag, flagImg, soundIcon, text,
                    title, view2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
