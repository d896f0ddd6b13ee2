/*
 * Sets the first language, fills the input field with text, then translates it.
 */
package camera.translator.app.ui.fragments

suspend fun VoiceTranslatorFragment.applyCroppedText(langCode: String, text: String) {
    languagesUtil.updateFirstLanguage(langCode)
    binding.inputText.setText(text)
    binding.inputText.isFocusable = true
    translate(text)
}
