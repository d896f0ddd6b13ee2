/*
 * Holds typed views for the history_conversation_item layout, whose root is a RelativeLayout.
 * inflate ends in bind, which looks up five required child ids in order and throws a
 * NullPointerException naming the first missing one. The root itself also fills the motion field,
 * so motion and getRoot refer to the same view.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HistoryConversationItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnDelete;

    /**
     * CircleImageView comes from the de.hdodenhof library; a view with this id of another class
     * fails the cast in bind.
     */
    @NonNull
    public final CircleImageView firstFlagBackImage;

    @NonNull
    public final ImageView imageArrow;

    /**
     * Same object as the root, assigned from rootView in bind rather than found by a lookup.
     */
    @NonNull
    public final RelativeLayout motion;

    @NonNull
    public final CircleImageView secondFlagBackImage;

    @NonNull
    public final TextView textName;

    private HistoryConversationItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnDelete, @NonNull CircleImageView firstFlagBackImage,
            @NonNull ImageView imageArrow, @NonNull RelativeLayout motion,
            @NonNull CircleImageView secondFlagBackImage, @NonNull TextView textName) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.firstFlagBackImage = firstFlagBackImage;
        this.imageArrow = imageArrow;
        this.motion = motion;
        this.secondFlagBackImage = secondFlagBackImage;
        this.textName = textName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryConversationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the item root, not parent; passing
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.history_conversation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run btn_delete, firstFlagBackImage, image_arrow, secondFlagBackImage, text_name; if
     * image_arrow and text_name are both absent, the error names image_arrow.
     */
    @NonNull
    public static HistoryConversationItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing required view can be reported.
        int id;
        missingId: {
            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.firstFlagBackImage;
            CircleImageView firstFlagBackImage = ViewBindings.findChildViewById(rootView, id);
            if (firstFlagBackImage == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            // motion is the root, so it is cast from rootView with no null check and id is left
            // unchanged; a root that is not a RelativeLayout throws ClassCastException here,
            // before the remaining lookups.
            RelativeLayout motion = (RelativeLayout) rootView;

            id = R.id.secondFlagBackImage;
            CircleImageView secondFlagBackImage = ViewBindings.findChildViewById(rootView, id);
            if (secondFlagBackImage == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            return new HistoryConversationItemBinding((RelativeLayout) rootView, btnDelete,
                    firstFlagBackImage, imageArrow, motion, secondFlagBackImage, textName);
        }
        // Reached only through a break; id names the failed lookup and is resolved to its resource
        // name for the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
