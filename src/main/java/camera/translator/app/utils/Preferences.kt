/*
 * Wraps the app's default SharedPreferences in typed accessors for a launch value, a
 * permission-denial count, several on/off flags, a shortcut choice and a sale-dialog counter. Each
 * getter reads straight from storage with a fixed default. Each setter writes through apply(),
 * which updates the in-memory copy at once and saves to disk in the background. Instances share no
 * fields, only what is in storage.
 */
package camera.translator.app.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class Preferences(private val context: Context) {
    /**
     * This is the package's default preferences file, so every Preferences instance sees the same
     * values.
     */
    private val mSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun setStart(value: Int) = mSharedPreferences.edit().putInt(START_APP_KEY, value).apply()

    fun getStart() = mSharedPreferences.getInt(START_APP_KEY, 0)


    fun setCountOfPermissionDenied(value: Int) = mSharedPreferences.edit().putInt(OBJECT_TRANSLATION_PERMISSION_DENIED, value).apply()

    fun getCountOfPermissionDenied() = mSharedPreferences.getInt(OBJECT_TRANSLATION_PERMISSION_DENIED, 0)

    var onboardingShow: Boolean
        get() = mSharedPreferences.getBoolean(ONBOARDING_KEY, false)
        set(value) = mSharedPreferences.edit().putBoolean(ONBOARDING_KEY, value).apply()

    var shortcutOpen: Boolean
        get() = mSharedPreferences.getBoolean(SHORTCUT_ACTIVE, false)
        set(value) = mSharedPreferences.edit().putBoolean(SHORTCUT_ACTIVE, value).apply()

    var isOfflineTranslate: Boolean
        get() = mSharedPreferences.getBoolean(OFFLINE_TRANSLATE, false)
        set(value) = mSharedPreferences.edit().putBoolean(OFFLINE_TRANSLATE, value).apply()

    var isAutoSpeak: Boolean
        get() = mSharedPreferences.getBoolean(AUTO_SPEAK, false)
        set(value) = mSharedPreferences.edit().putBoolean(AUTO_SPEAK, value).apply()

    // Returns true on every fifth call, starting with the first one
    fun readyToShowSale(): Boolean {
        var reg = false
        // The stored count goes up by one on every call, and the old value decides the result:
        // stored 5 writes 6 and returns true, while stored 6 writes 7 and returns false.
        mSharedPreferences.getInt(SHOW_SALE_DIALOG, 0)?.let {
            mSharedPreferences.edit().putInt(SHOW_SALE_DIALOG, it + 1).apply()
            if(it % 5 == 0) {
                reg = true
            }
        }
        return reg
    }

    /**
     * Falls back to "voice_translation" when no choice has been saved.
     */
    var typeShortcut: String
        get() = "${mSharedPreferences.getString(SHORTCUT_CHOICE, "voice_translation")}"
        set(value) = mSharedPreferences.edit().putString(SHORTCUT_CHOICE, value ).apply()

    var shortcutAds: Boolean
        get() = mSharedPreferences.getBoolean(SHORTCUT_ADS, false)
        set(value) = mSharedPreferences.edit().putBoolean(SHORTCUT_ADS, value).apply()

    companion object {
        const val START_APP_KEY = "startAppKey"
        const val ONBOARDING_KEY = "camera.translator.app.text.image.picture.pic.translation.translate.photo" + "ONBOARDING_KEY"
        const val OFFLINE_TRANSLATE = "OFFLINE_TRANSLATE"
        const val SHORTCUT_CHOICE = "shortcutChoice"
        const val SHORTCUT_ACTIVE = "shortcutActive"
        const val SHORTCUT_ADS = "shortcutAds"
        const val AUTO_SPEAK = "autoSpeak"
        const val SHOW_SALE_DIALOG = "SHOW_SALE_DIALOG"

        const val OBJECT_TRANSLATION_PERMISSION_DENIED = "OBJECT_TRANSLATION_PERMISSION_DENIED"
    }

}
