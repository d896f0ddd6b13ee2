/*
 * Binds the menu screen, whose root is a DrawerLayout holding a PremiumButton, a TextView, a
 * NavigationView and a RecyclerView. inflate() inflates fragment_menu and hands the root to
 * bind(), which can also wrap a root inflated elsewhere. bind() looks up four ids below the root
 * and fills drawL from the root itself without a lookup. So drawL and getRoot() always return the
 * same object, and the root's type is the one precondition that no id check covers. A binding is
 * built only once every lookup succeeds.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;
import camera.translator.app.ui.view.PremiumButton;

import com.google.android.material.navigation.NavigationView;

/**
 * Binds fragment_menu (the menu screen; drawL is the root drawer itself and navView holds
 * slide_menu as its header). Every field is required: bind() throws if a view is missing.
 */
public final class FragmentMenuBinding implements ViewBinding {
    /**
     * Declared as DrawerLayout, so getRoot() hands callers the drawer directly.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final PremiumButton btnPremium;

    /**
     * The same object as rootView: bind() passes the root for both arguments, so closing or
     * opening the drawer through either field acts on one view.
     */
    @NonNull
    public final DrawerLayout drawL;

    @NonNull
    public final TextView menu;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final RecyclerView rv;

    private FragmentMenuBinding(@NonNull DrawerLayout rootView, @NonNull PremiumButton btnPremium,
            @NonNull DrawerLayout drawL, @NonNull TextView menu, @NonNull NavigationView navView,
            @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.btnPremium = btnPremium;
        this.drawL = drawL;
        this.menu = menu;
        this.navView = navView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate with a null parent; no parent layout params reach the DrawerLayout root.
     */
    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done here, so the returned view is
        // this layout's root.
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        // A true attachToParent with a null parent fails on this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a DrawerLayout: it is cast twice, once for drawL and once for the
     * constructor, and a wrong type throws ClassCastException at the first cast.
     */
    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the first missing one is reported.
        int id;
        missingId: {
            id = R.id.btnPremium;
            PremiumButton btnPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnPremium == null) {
                break missingId;
            }

            // The root itself: findChildViewById looks only below it.
            DrawerLayout drawL = (DrawerLayout) rootView;

            id = R.id.menu;
            TextView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // rootView is passed twice, as the private root and as drawL.
            return new FragmentMenuBinding((DrawerLayout) rootView, btnPremium, drawL, menu,
                    navView, rv);
        }
        // Reports the first id whose lookup came back null; drawL is never reported, as it is not
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
