package camera.translator.app.ui.fragments

import android.view.animation.AccelerateDecelerateInterpolator
import kotlinx.coroutines.delay

suspend fun VoiceTranslatorFragment.rotateChangeButton() {
    // Adds 360 to the current angle, so every tap spins one more full turn.
    binding.change.animate().rotation(binding.change.rotation + 360F)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setDuration(250).start()
    languagesUtil.change()
    // Ignore further taps for a second after swapping the languages
    binding.change.isClickable = false
    delay(1000)
    binding.change.isClickable = true
}
