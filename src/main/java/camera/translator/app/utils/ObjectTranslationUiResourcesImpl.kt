/*
 * Supplies the object translation library's UI hooks from this app: a banner shown through
 * Supremo, plus the app's font and "translate to" string resources.
 */
package camera.translator.app.utils

import android.app.Activity
import android.widget.FrameLayout
import camera.translator.app.R
import com.brinotix.mylibraryobject_detection.utils.ObjectTranslationUiResources
import com.tordazo.supremo.supremo.base.Supremo

class ObjectTranslationUiResourcesImpl : ObjectTranslationUiResources {
    override fun showBanner(activity: Activity, frameLayout: FrameLayout) {
        // The given frame layout and a fixed banner id string are passed through unchanged.
        Supremo.showBanner(activity, frameLayout, "Translator6_banner_1673625943623")
    }

    override fun getFontResId(): Int {
        return R.font.main_font
    }

    override fun getTranslateToResId(): Int {
        return R.string.translate_to
    }

}
