/*
 * Stops speech first, then hands the text and first-language code to speakOrStop.
 */
package camera.translator.app.ui.fragments

suspend fun VoiceTranslatorFragment.speakFirstLangText(text: String) {
    ttsEngine.stopSpeak()
    ttsEngine.speakOrStop(text, languagesUtil.getFirstLangCode())
}
