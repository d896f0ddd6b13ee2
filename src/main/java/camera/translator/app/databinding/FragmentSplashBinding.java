/*
 * Binds the splash screen: a plain View, an ImageView and a ProgressBar under a FrameLayout root.
 * inflate() inflates fragment_splash and passes its root to bind(), which also accepts a root
 * inflated elsewhere. bind() resolves the three ids in order and builds the binding only when all
 * are present. Unlike the other bindings, its root is a FrameLayout, so getRoot() returns that
 * type.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

/**
 * Binds fragment_splash (the splash screen). Every field is required: bind() throws if a view is
 * missing.
 */
public final class FragmentSplashBinding implements ViewBinding {
    /**
     * A FrameLayout rather than a LinearLayout; bind() casts the root to this type, so the
     * layout's root must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so any view class with this id satisfies bind().
     */
    @NonNull
    public final View hideText;

    @NonNull
    public final ImageView mainLogo;

    @NonNull
    public final ProgressBar progressBar2;

    private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull View hideText,
            @NonNull ImageView mainLogo, @NonNull ProgressBar progressBar2) {
        this.rootView = rootView;
        this.hideText = hideText;
        this.mainLogo = mainLogo;
        this.progressBar2 = progressBar2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate with no parent; no parent layout params are applied.
     */
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout; lookups search only below it, in the order hideText,
     * mainLogo, progressBar2.
     */
    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.hideText;
            View hideText = ViewBindings.findChildViewById(rootView, id);
            if (hideText == null) {
                break missingId;
            }

            id = R.id.mainLogo;
            ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
            if (mainLogo == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views.
            return new FragmentSplashBinding((FrameLayout) rootView, hideText, mainLogo,
                    progressBar2);
        }
        // The exception names the first missing id, for example hideText if it is absent, even
        // when later ids are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
