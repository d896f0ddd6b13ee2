package camera.translator.app.utils.tts

/**
 * Receives speech start, end and error events relayed by TTSEngine's progress listener.
 */
interface TTSSpeakListener{
    fun onStart()
    fun onEnd()
    fun onError(errorMessage: String)
}
