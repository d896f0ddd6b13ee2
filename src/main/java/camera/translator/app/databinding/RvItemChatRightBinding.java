/*
 * Binds one rv_item_chat_right row to typed fields: a container, two image views, two text views
 * and a plain view, under the same ids and field types as the rv_item_chat row binding. The
 * inflate overloads create the row from its layout and delegate to bind. bind searches for each id
 * in a fixed order and either constructs the instance or throws on the first absent view. Callers
 * reach the row root only through getRoot.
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

public final class RvItemChatRightBinding implements ViewBinding {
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

    private RvItemChatRightBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull FrameLayout chatItemFlag, @NonNull ImageView flagImg,
                                   @NonNull ImageView soundIcon, @NonNull TextView text,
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
    public static RvItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent layout params are applied to the row, and it stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemChatRightBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the return value as the row root, so bind receives the
        // view that holds these ids. Here parent, when given, only shapes the layout params.
        View root = inflater.inflate(R.layout.rv_item_chat_right, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemChatRightBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run chatItemFlag, flagImg, soundIcon, text, title, view2, and id always holds
        // the one being tried, so the exception below names the earliest absent view.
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

            return new RvItemChatRightBinding((ConstraintLayout) rootView, chatItemFlag, flagImg, soundIcon,
                    text, title, view2);
        }
        // getResourceName turns the integer id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
