/*
 * Holds typed views for the history_item layout, whose root is a RelativeLayout that is also
 * exposed as motion. inflate ends in bind, which checks nine required child ids in a fixed order
 * and throws a NullPointerException naming the first missing one. The two flag images are
 * CircleImageView from the de.hdodenhof library, so views with those ids must be of that class.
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

public final class HistoryItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCopy;

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final ImageView btnVoice;

    @NonNull
    public final CircleImageView firstFlagBackImage;

    @NonNull
    public final ImageView historyShowSlide;

    @NonNull
    public final TextView historyText;

    @NonNull
    public final TextView historyTranslatedText;

    /**
     * Refers to the same view as the root; bind fills it from rootView, not from a lookup.
     */
    @NonNull
    public final RelativeLayout motion;

    @NonNull
    public final CircleImageView secondFlagBackImage;

    /**
     * Private, so only bind builds instances, after all nine lookups have succeeded; each argument
     * lands in the field of the same name.
     */
    private HistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCopy,
            @NonNull ImageView btnDelete, @NonNull ImageView btnShare, @NonNull ImageView btnVoice,
            @NonNull CircleImageView firstFlagBackImage, @NonNull ImageView historyShowSlide,
            @NonNull TextView historyText, @NonNull TextView historyTranslatedText,
            @NonNull RelativeLayout motion, @NonNull CircleImageView secondFlagBackImage) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.btnShare = btnShare;
        this.btnVoice = btnVoice;
        this.firstFlagBackImage = firstFlagBackImage;
        this.historyShowSlide = historyShowSlide;
        this.historyText = historyText;
        this.historyTranslatedText = historyTranslatedText;
        this.motion = motion;
        this.secondFlagBackImage = secondFlagBackImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the item root for bind; parent only
        // lends layout params, and attaching through addView needs a non-null parent.
        View root = inflater.inflate(R.layout.history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the order below and stop at the first null, so if btn_share and historyText
     * were both missing, the message would name btn_share only.
     */
    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing required view can be reported.
        int id;
        // A break skips the return with id holding the failed lookup and drops to the throw.
        missingId: {
            id = R.id.btn_copy;
            ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_share;
            ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btn_voice;
            ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVoice == null) {
                break missingId;
            }

            id = R.id.firstFlagBackImage;
            CircleImageView firstFlagBackImage = ViewBindings.findChildViewById(rootView, id);
            if (firstFlagBackImage == null) {
                break missingId;
            }

            // As with every lookup here, the result is cast on assignment, so a view with this id
            // that is not an ImageView throws ClassCastException rather than the missing-view
            // error.
            id = R.id.historyShowSlide;
            ImageView historyShowSlide = ViewBindings.findChildViewById(rootView, id);
            if (historyShowSlide == null) {
                break missingId;
            }

            id = R.id.historyText;
            TextView historyText = ViewBindings.findChildViewById(rootView, id);
            if (historyText == null) {
                break missingId;
            }

            id = R.id.historyTranslatedText;
            TextView historyTranslatedText = ViewBindings.findChildViewById(rootView, id);
            if (historyTranslatedText == null) {
                break missingId;
            }

            // motion is the root itself, so it is taken by casting rootView, needs no null check
            // and leaves id untouched; a root that is not a RelativeLayout throws
            // ClassCastException here, before secondFlagBackImage is checked.
            RelativeLayout motion = (RelativeLayout) rootView;

            id = R.id.secondFlagBackImage;
            CircleImageView secondFlagBackImage = ViewBindings.findChildViewById(rootView, id);
            if (secondFlagBackImage == null) {
                break missingId;
            }

            return new HistoryItemBinding((RelativeLayout) rootView, btnCopy, btnDelete, btnShare,
                    btnVoice, firstFlagBackImage, historyShowSlide, historyText, historyTranslatedText,
                    motion, secondFlagBackImage);
        }
        // getResourceName turns id into its package:type/entry name, for example one ending in
        // :id/btn_voice, for the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
