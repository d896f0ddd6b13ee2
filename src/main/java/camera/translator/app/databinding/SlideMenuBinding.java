/*
 * Binds the slide_menu layout, a scrolling root holding menu rows and two switches, to typed
 * fields so callers reach those views without id lookups. The inflate overloads create the layout
 * and pass its root to bind. bind resolves thirteen required views in a fixed order and passes
 * them to the private constructor. A missing view stops bind at the first gap with an exception
 * naming its id, and a view of the wrong class fails at assignment instead.
 */
package camera.translator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import camera.translator.app.R;

public final class SlideMenuBinding implements ViewBinding {
    /**
     * The root is typed as NestedScrollView because bind casts the passed view to that class. It
     * is exposed only through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout btnAutoSpeak;

    @NonNull
    public final LinearLayout btnMenuOfflineLanguages;

    @NonNull
    public final LinearLayout btnNightMode;

    @NonNull
    public final LinearLayout item1;

    @NonNull
    public final LinearLayout item2;

    @NonNull
    public final LinearLayout item3;

    @NonNull
    public final LinearLayout item4;

    @NonNull
    public final LinearLayout item5;

    @NonNull
    public final LinearLayout item6;

    @NonNull
    public final LinearLayout item7;

    @NonNull
    public final LinearLayout item8;

    @NonNull
    public final SwitchCompat switchAutoSpeak;

    @NonNull
    public final SwitchCompat switchDarkTheme;

    /**
     * Takes the root plus thirteen views in the exact order bind supplies them and stores each as
     * given, with no checks of its own. Its only caller, bind, has already null-checked every one.
     */
    private SlideMenuBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout btnAutoSpeak,
                             @NonNull LinearLayout btnMenuOfflineLanguages,
                             @NonNull LinearLayout btnNightMode, @NonNull LinearLayout item1,
                             @NonNull LinearLayout item2, @NonNull LinearLayout item3,
                             @NonNull LinearLayout item4, @NonNull LinearLayout item5,
                             @NonNull LinearLayout item6, @NonNull LinearLayout item7,
                             @NonNull LinearLayout item8, @NonNull SwitchCompat switchAutoSpeak,
                             @NonNull SwitchCompat switchDarkTheme) {
        this.rootView = rootView;
        this.btnAutoSpeak = btnAutoSpeak;
        this.btnMenuOfflineLanguages = btnMenuOfflineLanguages;
        this.btnNightMode = btnNightMode;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.switchAutoSpeak = switchAutoSpeak;
        this.switchDarkTheme = switchDarkTheme;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the menu gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The third argument is false whatever attachToParent says, so inflate returns the menu
        // root rather than the parent, and bind searches the right tree.
        View root = inflater.inflate(R.layout.slide_menu, parent, false);
        // Attaching by hand requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideMenuBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that view's id, so a break exits with id naming the
        // first missing view. If item4 is absent, for example, the three buttons and item1 to
        // item3 were found, and item5 onward are never searched.
        missingId: {
            id = R.id.btn_auto_speak;
            LinearLayout btnAutoSpeak = ViewBindings.findChildViewById(rootView, id);
            if (btnAutoSpeak == null) {
                break missingId;
            }

            id = R.id.btn_menu_offline_languages;
            LinearLayout btnMenuOfflineLanguages = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuOfflineLanguages == null) {
                break missingId;
            }

            id = R.id.btn_night_mode;
            LinearLayout btnNightMode = ViewBindings.findChildViewById(rootView, id);
            if (btnNightMode == null) {
                break missingId;
            }

            id = R.id.item1;
            LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.item2;
            LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }

            id = R.id.item3;
            LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
            if (item3 == null) {
                break missingId;
            }

            id = R.id.item4;
            LinearLayout item4 = ViewBindings.findChildViewById(rootView, id);
            if (item4 == null) {
                break missingId;
            }

            id = R.id.item5;
            LinearLayout item5 = ViewBindings.findChildViewById(rootView, id);
            if (item5 == null) {
                break missingId;
            }

            id = R.id.item6;
            LinearLayout item6 = ViewBindings.findChildViewById(rootView, id);
            if (item6 == null) {
                break missingId;
            }

            id = R.id.item7;
            LinearLayout item7 = ViewBindings.findChildViewById(rootView, id);
            if (item7 == null) {
                break missingId;
            }

            id = R.id.item8;
            LinearLayout item8 = ViewBindings.findChildViewById(rootView, id);
            if (item8 == null) {
                break missingId;
            }

            id = R.id.switch_auto_speak;
            // findChildViewById returns whatever view has this id, and assigning it to a
            // SwitchCompat variable casts it. A view of another class therefore throws
            // ClassCastException here rather than reaching the break.
            SwitchCompat switchAutoSpeak = ViewBindings.findChildViewById(rootView, id);
            if (switchAutoSpeak == null) {
                break missingId;
            }

            id = R.id.switch_dark_theme;
            SwitchCompat switchDarkTheme = ViewBindings.findChildViewById(rootView, id);
            if (switchDarkTheme == null) {
                break missingId;
            }

            // The root cast requires slide_menu's top-level view to be a NestedScrollView.
            return new SlideMenuBinding((NestedScrollView) rootView, btnAutoSpeak, btnMenuOfflineLanguages,
                    btnNightMode, item1, item2, item3, item4, item5, item6, item7, item8, switchAutoSpeak,
                    switchDarkTheme);
        }
        // Reached only by a break. The thrown NullPointerException carries the resource name of
        // the absent view, not the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
