/*
 * Defines three onboarding pages and hands one page at a time to a screen as a Serializable inside
 * a Bundle under KEY_ONBOARDING. A screen starts from getFirstBundle, reads the model back, and
 * calls getNext until isLastPage is true. showNative sets the ad key for the current page.
 * getItems rebuilds the list on each call, so callers get a new list every time.
 */
package camera.translator.app.repository

import android.os.Bundle
import camera.translator.app.R
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import java.io.Serializable

data class OnboardingModel(
    val id: Int,
    val header: Int,
    val description: Int,
    val image: Int,
    val eventOpen: String,
    val eventContinue: String,
    val eventClose: String
    ) : Serializable {
    companion object {
        const val KEY_ONBOARDING = "KEY_ONBOARDING"

        /**
         * Each id must equal its list index, since getNext and isLastPage find pages by id.
         */
        fun getItems(): List<OnboardingModel> {
            val items = mutableListOf<OnboardingModel>()
            items.add(
                OnboardingModel(
                    0,
                    header = R.string.camera_translator,
                    description = R.string.take_document_pictures_and_translate,
                    image = R.drawable.img_onboarding_first,
                    eventOpen = "onboarding1_opened",
                    eventContinue = "onboarding1_continue",
                    eventClose = "onboarding1_closed"
                )
            )
            items.add(
                OnboardingModel(
                    1,
                    header = R.string.voice_translate,
                    description = R.string.translate_text_voice,
                    image = R.drawable.img_onboarding_second,
                    eventOpen = "onboarding2_opened",
                    eventContinue = "onboarding2_continue",
                    eventClose = "onboarding2_closed"
                )
            )
            items.add(
                OnboardingModel(
                    2,
                    header = R.string.offline_translation,
                    description = R.string.you_can_translate_without_internet,
                    image = R.drawable.img_onboarding_third,
                    eventOpen = "onboarding3_opened",
                    eventContinue = "onboarding3_continue",
                    eventClose = "onboarding3_closed"

                )
            )
            return items
        }

        fun getFirstBundle() = putBundle(getItems().first())

        /**
         * A null model is never the last page; with three items only id 2 returns true.
         */
        fun isLastPage(onboardingModel: OnboardingModel?) = onboardingModel?.id == getItems().lastIndex

        /**
         * A null model counts as id 0 and gives page 1; after id 2, index 3 is missing, so the
         * Bundle holds null.
         */
        fun getNext(onboardingModel: OnboardingModel?): Bundle {
            return putBundle(getItems().getOrNull((onboardingModel?.id ?: 0) + 1))
        }

        fun showNative(onboardingModel: OnboardingModel?, nativeAdUnitView: NativeAdUnitView) {
            // Ids 1 and 2 have their own keys; id 0, any other id and null use the default key.
            val nativeKey = when(onboardingModel?.id) {
                1 -> "Translator6_nativeonb2_1709816268031"
                2 -> "Translator6_nativeonb3_1709816311541"
                else -> "Translator6_native_onboarding_1674807811926"
            }
            nativeAdUnitView.setKey(nativeKey)
        }

        private fun putBundle(onboardingModel: OnboardingModel?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(KEY_ONBOARDING, onboardingModel)
            return bundle
        }

    }
}
