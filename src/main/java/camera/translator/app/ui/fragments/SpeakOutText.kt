/*
 * Hands the output text, empty when null, and the second-language code to speakOrStop.
 */
package camera.translator.app.ui.fragments

suspend fun VoiceTranslatorFragment.speakOutText() {
    ttsEngine.speakOrStop(binding.outText.text?.toString() ?: "", languagesUtil.getSecondLangCode())
}
