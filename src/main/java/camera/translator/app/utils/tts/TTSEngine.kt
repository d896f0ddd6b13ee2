/*
 * Chooses and drives an Android TextToSpeech engine. init starts a search on an IO scope. The
 * search first starts the default engine only to list the installed engines, then starts each
 * engine in turn to count its available languages, and finally restarts the one with the most
 * languages with a fixed pitch and rate. The shared textToSpeech field is replaced at every step,
 * so speak, stop and the listener act on whichever instance was created last. isAvailable gates
 * speaking and is mirrored into availableStateFlow, and setSpeakListener binds only to the current
 * instance, so it belongs after availability turns true.
 */
package camera.translator.app.utils.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class TTSEngine(private val context: Context) {

    /**
     * Runs the engine search and the flow emissions off the caller's thread; release cancels only
     * its children, so init can launch on it again.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Text to Speech
    private var textToSpeech: TextToSpeech? = null

    // Contains info about supported engines and their languages amount
    private val enginesInfoMap = HashMap<String, Int>()

    // Available state text to speech
    private var isAvailable = false

    // State flow that indicates if current engine is available
    private val _availableStateFlow = MutableStateFlow(isAvailable)
    /**
     * Read-only view of a state flow, so new collectors get the latest value and repeats of the
     * same value are dropped.
     */
    val availableStateFlow: Flow<Boolean>
        get() = _availableStateFlow


    companion object{
        private const val MESSAGE_TTS_NOT_INITIALIZED = "TTS not initialized"
        /**
         * Relative to the engine's normal of 1.0, pitch goes up and speech rate goes down; both
         * are applied only to the finally chosen engine.
         */
        private const val DEFAULT_PITCH = 1.3f
        private const val DEFAULT_SPEECH_RATE = 0.7f
    }


    /**
     * Returns at once; the result arrives later through availableStateFlow when the search
     * finishes.
     */
    fun init() {
        scope.launch {
            initTTS(context)
        }
    }

    fun isAvailable() = isAvailable

    fun speak(text: String, languageCode: String){
        Log.d("tagDataSpeak","text "+text+" languageCode "+languageCode)
        // Exceptions from the engine are swallowed, so a failed speak is silent apart from the
        // log.
        runCatching {
            if (!speakAvailable(languageCode)){
                Log.d("tagDataSpeak","speakAvailable not")
                return@runCatching
            }
            // QUEUE_FLUSH drops anything still queued or playing; the utterance id is this
            // object's hash code, so every call reuses the same id.
            textToSpeech?.speak(
                text,
                TextToSpeech.QUEUE_FLUSH,
                null,
                hashCode().toString()
            )
        }
    }

    fun stopSpeak(){
        runCatching {
            textToSpeech?.stop()
        }
    }

    /**
     * Toggles: a call during playback stops it instead of restarting, and an unsupported language
     * does nothing at all.
     */
    fun speakOrStop(text: String, languageCode: String){
        if (!speakAvailable(languageCode)) return
        if (textToSpeech?.isSpeaking == true) {
            stopSpeak()
            return
        }
        speak(text, languageCode)
    }

    fun setSpeakListener(ttsSpeakListener: TTSSpeakListener){
        // Attaches to the instance current at call time; a later engine replacement loses it, and
        // with no instance the call does nothing.
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {

            override fun onStart(utteranceId: String?) {
                ttsSpeakListener.onStart()
            }

            override fun onDone(utteranceId: String?) {
                ttsSpeakListener.onEnd()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                if (!isAvailable){
                    ttsSpeakListener.onError(MESSAGE_TTS_NOT_INITIALIZED)
                }
                ttsSpeakListener.onError(utteranceId.toString())
            }
        })
    }

    private val supportedLanguages: Set<Locale>
        get() = textToSpeech?.availableLanguages ?: emptySet()

    private fun getEnginesList(): List<TextToSpeech.EngineInfo> =
        textToSpeech?.engines ?: emptyList()

    /**
     * The language check itself switches the engine's language when it succeeds.
     */
    private fun speakAvailable(languageCode: String) =
        isLanguageAvailable(languageCode) && isAvailable

    /**
     * Public callers get the same side effect: a supported code becomes the engine's current
     * language.
     */
    fun isLanguageAvailable(languageCode: String): Boolean {
        if (!isAvailable) return false
        return runCatching {
            // Built from a language code only, such as "de", with no country.
            val locale = Locale(languageCode)
            // Results 0 to 2 mean the language is available at language, country or variant level,
            // and negative results mean it is missing or unsupported; with no engine, -1 counts as
            // unsupported.
            val availableResult = textToSpeech?.isLanguageAvailable(locale) ?: -1
            if (availableResult >= 0) textToSpeech?.setLanguage(locale)
            availableResult >= 0
        }.getOrDefault(false)
    }

    private fun setAvailable(value: Boolean) {
        // The field changes at once while the emission is launched, so isAvailable() can briefly
        // lead the flow.
        scope.launch {
            _availableStateFlow.emit(value)
        }
        isAvailable = value
    }

    fun release() {
        // A running engine search is cancelled first, so it makes no engine after the release.
        scope.coroutineContext.cancelChildren()
        // Reported false before shutdown, so speak calls stop passing the gate.
        setAvailable(false)
        runCatching {
            textToSpeech?.shutdown()
        }
        // Cleared so later calls take the null-safe paths and do nothing until init runs again.
        textToSpeech = null
    }

    private fun initTTS(context: Context){
        // The default engine here serves only to list installed engines. Each new instance
        // replaces one that is shut down first.
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(context) { initStatus ->
            if (initStatus == TextToSpeech.SUCCESS) {
                // Launches the search as its own coroutine, so this callback returns at once.
                findTheBestEngine()
            } else {
                // No search runs and the engine stays unavailable.
                setAvailable(false)
            }
        }
    }

    private fun initTTSWithEngine(context: Context, engine: String, onInit: (success: Boolean) -> Unit) {
        // onInit runs for every status and is told whether it was SUCCESS.
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(context, TextToSpeech.OnInitListener { initStatus ->
            onInit(initStatus == TextToSpeech.SUCCESS)
        }, engine)
    }

    /**
     * For example, with engines A (40 languages) and B (60), A is started and counted, then B,
     * then B is started again as the final engine. Counts stay in the map across inits, so a
     * repeated init starts only engines that are not yet counted.
     */
    private fun findTheBestEngine() = scope.launch {
        val engines = getEnginesList()
        if (engines.isEmpty()) {
            setAvailable(false)
            return@launch
        }

        // Completed by whichever path handles the last engine, counted or skipped.
        val deferredResolve = CompletableDeferred<Boolean>()

        // Engines are measured one at a time; awaiting each keeps textToSpeech on the engine being
        // counted. Names already in the map are skipped; a skipped last engine resolves the wait.
        engines.forEachIndexed { index, engine ->
            val engineName = engine.name
            if (enginesInfoMap.contains(engineName)) {
                if (index + 1 == engines.size) deferredResolve.complete(true)
                return@forEachIndexed
            }

            val engineInitializationDeferred = CompletableDeferred<Boolean>()
            initTTSWithEngine(context, engineName) { success ->
                // An engine that failed to start is left out of the choice.
                if (success) {
                    // Read while textToSpeech is still this engine, because the loop waits before
                    // it starts the next one.
                    val languagesSize = supportedLanguages.size
                    enginesInfoMap[engineName] = languagesSize
                }
                engineInitializationDeferred.complete(true)

                if (index + 1 == engines.size) {
                    deferredResolve.complete(true)
                }
            }
            // Suspends until this engine's init callback fires, whatever its status.
            engineInitializationDeferred.await()
        }

        // Already complete when the loop ends, since the last index completes it on either path.
        deferredResolve.await()
        // Empty only when no engine started successfully in this search or any earlier one.
        if (enginesInfoMap.isEmpty()) {
            setAvailable(false)
            return@launch
        }
        // Not null because the map was just checked; on a tie, the first maximum in the map's
        // iteration order wins.
        val engineWithBiggestLanguagesAmount =
            enginesInfoMap.maxByOrNull { it.value }!!.key

        // The counting loop left textToSpeech on the last engine, so the winner is started fresh
        // even if it is that same engine.
        initTTSWithEngine(
            context = context,
            engine = engineWithBiggestLanguagesAmount
        ) { success ->
            if (success) {
                textToSpeech?.setPitch(DEFAULT_PITCH)
                textToSpeech?.setSpeechRate(DEFAULT_SPEECH_RATE)
            }
            // Availability turns true only here; a failed final start leaves it false.
            setAvailable(success)
        }
    }
}
