/*
 * Holds typed references to the views of the fragment_translation layout, built from an inflated
 * view tree. Callers either inflate the layout through an inflate overload, which ends in bind, or
 * pass an existing root straight to bind. bind looks up each id beneath the root in a fixed order,
 * wraps the included header in a HeaderLayoutBinding, and throws a NullPointerException naming the
 * first required view it cannot find. Two views, nativeHolder2 and translateItem5, are looked up
 * without a check and may be null; all fields are final once built.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Fields are public final and set once in the constructor, so the references stay fixed for the
 * binding's lifetime.
 */
public final class FragmentTranslationBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind casts the view it is given to
     * ConstraintLayout, so a root of another class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerAd;

    @NonNull
    public final FrameLayout bannerAd2;

    @NonNull
    public final ImageView btnOpenKeyboard;

    @NonNull
    public final LinearLayout btnTranslate;

    @NonNull
    public final ImageView change;

    @NonNull
    public final ImageView clearTranslate;

    @NonNull
    public final LinearLayout firstLangClickArea;

    @NonNull
    public final TextView firstLangTextTop;

    /**
     * Nested binding over the view with id include2, built by HeaderLayoutBinding.bind, so a
     * header missing one of its own required views makes building this binding fail too.
     */
    @NonNull
    public final HeaderLayoutBinding include2;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final LinearLayout linear2;

    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Nullable because bind stores whatever the lookup returns without checking it; test for null
     * before use.
     */
    @Nullable
    public final FrameLayout nativeHolder2;

    @NonNull
    public final TextView outText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout secondLangClickArea;

    @NonNull
    public final TextView secondLangTextTop;

    @NonNull
    public final ImageView speachIconBottom;

    @NonNull
    public final ImageView speachIconTop;

    @NonNull
    public final ImageView translateItem1;

    @NonNull
    public final ImageView translateItem3;

    @NonNull
    public final ImageView translateItem4;

    /**
     * Nullable for the same reason as nativeHolder2: its lookup result is stored unchecked.
     */
    @Nullable
    public final ImageView translateItem5;

    @NonNull
    public final ImageView translatedItem1;

    @NonNull
    public final ImageView translatedItem2;

    @NonNull
    public final ImageView translatedItem3;

    @NonNull
    public final View view3;

    @NonNull
    public final ImageView voiceInputIcon;

    /**
     * Private, so instances come only from bind after every required view was found; each argument
     * is stored in the field of the same name.
     */
    private FragmentTranslationBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerAd, @NonNull FrameLayout bannerAd2,
            @NonNull ImageView btnOpenKeyboard, @NonNull LinearLayout btnTranslate,
            @NonNull ImageView change, @NonNull ImageView clearTranslate,
            @NonNull LinearLayout firstLangClickArea, @NonNull TextView firstLangTextTop,
            @NonNull HeaderLayoutBinding include2, @NonNull EditText inputText,
            @NonNull LinearLayout linear, @NonNull LinearLayout linear2,
            @NonNull LinearLayout linearLayout2, @Nullable FrameLayout nativeHolder2,
            @NonNull TextView outText, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout secondLangClickArea, @NonNull TextView secondLangTextTop,
            @NonNull ImageView speachIconBottom, @NonNull ImageView speachIconTop,
            @NonNull ImageView translateItem1, @NonNull ImageView translateItem3,
            @NonNull ImageView translateItem4, @Nullable ImageView translateItem5,
            @NonNull ImageView translatedItem1, @NonNull ImageView translatedItem2,
            @NonNull ImageView translatedItem3, @NonNull View view3,
            @NonNull ImageView voiceInputIcon) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
        this.bannerAd2 = bannerAd2;
        this.btnOpenKeyboard = btnOpenKeyboard;
        this.btnTranslate = btnTranslate;
        this.change = change;
        this.clearTranslate = clearTranslate;
        this.firstLangClickArea = firstLangClickArea;
        this.firstLangTextTop = firstLangTextTop;
        this.include2 = include2;
        this.inputText = inputText;
        this.linear = linear;
        this.linear2 = linear2;
        this.linearLayout2 = linearLayout2;
        this.nativeHolder2 = nativeHolder2;
        this.outText = outText;
        this.progressBar = progressBar;
        this.secondLangClickArea = secondLangClickArea;
        this.secondLangTextTop = secondLangTextTop;
        this.speachIconBottom = speachIconBottom;
        this.speachIconTop = speachIconTop;
        this.translateItem1 = translateItem1;
        this.translateItem3 = translateItem3;
        this.translateItem4 = translateItem4;
        this.translateItem5 = translateItem5;
        this.translatedItem1 = translatedItem1;
        this.translatedItem2 = translatedItem2;
        this.translatedItem3 = translatedItem3;
        this.view3 = view3;
        this.voiceInputIcon = voiceInputIcon;
    }

    /**
     * Returns the same ConstraintLayout that bind received; this is the view to attach to or hand
     * to the host.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is returned
     * detached.
     */
    @NonNull
    public static FragmentTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTranslationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, not parent;
        // parent only supplies layout params, and attaching is left to addView below so that bind
        // receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_translation, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every view from an already inflated root, and both inflate overloads end here.
     * Required lookups run in declaration order and stop at the first null, so if banner_ad and
     * view3 were both missing, only banner_ad would be named in the exception.
     */
    @NonNull
    public static FragmentTranslationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing required view can be reported.
        int id;
        // A break leaves this labeled block with id still holding the failed lookup, skipping the
        // return and falling through to the throw below.
        missingId: {
            id = R.id.banner_ad;
            // The lookup result is cast to the declared type on assignment, so a view that has
            // this id but another class fails with ClassCastException rather than the missing-view
            // error.
            FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
            if (bannerAd == null) {
                break missingId;
            }

            id = R.id.banner_ad_2;
            FrameLayout bannerAd2 = ViewBindings.findChildViewById(rootView, id);
            if (bannerAd2 == null) {
                break missingId;
            }

            id = R.id.btn_openKeyboard;
            ImageView btnOpenKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenKeyboard == null) {
                break missingId;
            }

            id = R.id.btn_translate;
            LinearLayout btnTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnTranslate == null) {
                break missingId;
            }

            id = R.id.change;
            ImageView change = ViewBindings.findChildViewById(rootView, id);
            if (change == null) {
                break missingId;
            }

            id = R.id.clear_translate;
            ImageView clearTranslate = ViewBindings.findChildViewById(rootView, id);
            if (clearTranslate == null) {
                break missingId;
            }

            id = R.id.firstLangClickArea;
            LinearLayout firstLangClickArea = ViewBindings.findChildViewById(rootView, id);
            if (firstLangClickArea == null) {
                break missingId;
            }

            id = R.id.firstLangTextTop;
            TextView firstLangTextTop = ViewBindings.findChildViewById(rootView, id);
            if (firstLangTextTop == null) {
                break missingId;
            }

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // Runs right after the include2 check, so a missing header root is reported above,
            // while a header missing an inner view throws from HeaderLayoutBinding.bind with that
            // inner id.
            HeaderLayoutBinding binding_include2 = HeaderLayoutBinding.bind(include2);

            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.linear2;
            LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
            if (linear2 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            // Optional lookup: id is not updated and no break follows, so a null here never leads
            // to the exception and is stored as is.
            FrameLayout nativeHolder2 = ViewBindings.findChildViewById(rootView, R.id.nativeHolder2);

            id = R.id.outText;
            TextView outText = ViewBindings.findChildViewById(rootView, id);
            if (outText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.secondLangClickArea;
            LinearLayout secondLangClickArea = ViewBindings.findChildViewById(rootView, id);
            if (secondLangClickArea == null) {
                break missingId;
            }

            id = R.id.secondLangTextTop;
            TextView secondLangTextTop = ViewBindings.findChildViewById(rootView, id);
            if (secondLangTextTop == null) {
                break missingId;
            }

            id = R.id.speachIconBottom;
            ImageView speachIconBottom = ViewBindings.findChildViewById(rootView, id);
            if (speachIconBottom == null) {
                break missingId;
            }

            id = R.id.speachIconTop;
            ImageView speachIconTop = ViewBindings.findChildViewById(rootView, id);
            if (speachIconTop == null) {
                break missingId;
            }

            id = R.id.translateItem1;
            ImageView translateItem1 = ViewBindings.findChildViewById(rootView, id);
            if (translateItem1 == null) {
                break missingId;
            }

            id = R.id.translateItem3;
            ImageView translateItem3 = ViewBindings.findChildViewById(rootView, id);
            if (translateItem3 == null) {
                break missingId;
            }

            id = R.id.translateItem4;
            ImageView translateItem4 = ViewBindings.findChildViewById(rootView, id);
            if (translateItem4 == null) {
                break missingId;
            }

            // Optional like nativeHolder2; a null result passes through to the nullable field.
            ImageView translateItem5 = ViewBindings.findChildViewById(rootView, R.id.translateItem5);

            id = R.id.translatedItem1;
            ImageView translatedItem1 = ViewBindings.findChildViewById(rootView, id);
            if (translatedItem1 == null) {
                break missingId;
            }

            id = R.id.translatedItem2;
            ImageView translatedItem2 = ViewBindings.findChildViewById(rootView, id);
            if (translatedItem2 == null) {
                break missingId;
            }

            id = R.id.translatedItem3;
            ImageView translatedItem3 = ViewBindings.findChildViewById(rootView, id);
            if (translatedItem3 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.voiceInputIcon;
            ImageView voiceInputIcon = ViewBindings.findChildViewById(rootView, id);
            if (voiceInputIcon == null) {
                break missingId;
            }

            // Reached only when every required lookup returned non-null; the optional
            // nativeHolder2 and translateItem5 may still be null here.
            return new FragmentTranslationBinding((ConstraintLayout) rootView, bannerAd, bannerAd2,
                    btnOpenKeyboard, btnTranslate, change, clearTranslate, firstLangClickArea,
                    firstLangTextTop, binding_include2, inputText, linear, linear2, linearLayout2,
                    nativeHolder2, outText, progressBar, secondLangClickArea, secondLangTextTop,
                    speachIconBottom, speachIconTop, translateItem1, translateItem3, translateItem4,
                    translateItem5, translatedItem1, translatedItem2, translatedItem3, view3,
                    voiceInputIcon);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so a missing
        // progressBar yields a message ending in :id/progressBar.
        String missingId =
                rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so that a layout lacking a required view fails when it is
        // bound rather than on first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
