/*
 * Wraps one Android TextToSpeech engine, using the first and second language codes from
 * LanguagesUtil. The engine starts itself when the object is built. Its callback sets pitch and
 * rate and records in ttsEnabled whether speech works. The language methods switch the engine's
 * locale only when that locale is fully available, and report the outcome as a Boolean. speak and
 * speakOrStop then read text aloud with QUEUE_FLUSH, so new text always replaces whatever is
 * playing.
 */
package com.brinotix.translate

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast
import com.brinotix.base.LanguagesUtil
import java.util.HashMap
import java.util.Locale

class SpeechTranslatorUtil(private val context: Context, private val languagesUtil: LanguagesUtil) {

    /**
     * Stays null until initTTS runs. It is false after ERROR and true after SUCCESS. speak checks
     * it before talking.
     */
    private var ttsEnabled: Boolean? = null
    /**
     * The status callback runs later and asynchronously, once the engine has bound.
     */
    private val TTS: TextToSpeech = TextToSpeech(context) { status ->
        initTTS(status)
    }
    /**
     * Any failure is only logged, so callers never see an exception from stopping.
     */
    fun stopSpeech(){
        try{
            TTS.stop()
        }catch (e:Throwable){
            Log.d("TTS log", "error: ${e.message}")
        }
    }
    /**
     * The engine language changes only when the result is exactly LANG_AVAILABLE. Any throwable,
     * including one from the code lookup, returns false and leaves the current language as it was.
     */
    suspend fun selectSecondLang():Boolean{
       return try {
           val locale = Locale(languagesUtil.getSecondLangCode())
           if (TTS.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
               TTS.language = locale
               true
           } else {
               false
           }
        }catch (e:Throwable){
            false
        }
    }
    /**
     * Same as selectSecondLang, but uses the first language code.
     */
    suspend fun selectFirstLang():Boolean{
        return try {
            val langCode = languagesUtil.getFirstLangCode()
            val locale = Locale(langCode)
            if (TTS.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                TTS.language = locale
                true
            } else {
                false
            }
        }catch (e:Throwable){
            false
        }
    }
    fun selectLangByCode(langCode:String):Boolean{
        return try {
            val locale = Locale(langCode)
            if (TTS.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                TTS.language = locale
                true
            } else {
                false
            }
        }catch (e:Throwable){
            false
        }
    }
    /**
     * A check only: unlike selectLangByCode, it never changes the engine language. Country-level
     * results other than LANG_AVAILABLE count as unavailable.
     */
    fun isLanguageAvailable(langCode: String):Boolean{
       return (Locale(langCode)).takeIf {
            TTS.isLanguageAvailable(it) == TextToSpeech.LANG_AVAILABLE
        } !=null
    }
    fun speak(text: String) {
        try {
            // Before the callback runs, ttsEnabled is null, so !! throws. The empty catch swallows
            // it and nothing is spoken.
            if (ttsEnabled!!) {
                ttsGreater21(text)
            } else {
                return
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Works as a toggle: a call made while audio is playing only stops it.
     */
    fun speakOrStop(text: String) {
        if (TTS.isSpeaking) {
            stopSpeech()
        } else {
            speak(text)
        }
    }

    private fun ttsUnder20(text: String) {
        val map = HashMap<String, String>()
        map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
        TTS.speak(text, TextToSpeech.QUEUE_FLUSH, map)
    }

    private fun ttsGreater21(text: String) {
        // The utterance id is the same for every call on this instance.
        val utteranceId = this.hashCode().toString()
        TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

    /**
     * A status other than ERROR or SUCCESS leaves ttsEnabled unchanged.
     */
    private fun initTTS(status: Int) {
        when (status) {
            TextToSpeech.ERROR -> {
                Toast.makeText(context, R.string.tts_error, Toast.LENGTH_LONG).show()
                ttsEnabled = false
            }
            TextToSpeech.SUCCESS -> {
                // Both values are relative to 1.0 as normal, giving a higher pitch and slower
                // speech.
                TTS.setPitch(1.3f)
                TTS.setSpeechRate(0.7f)
                ttsEnabled = true
                // ttsEnabled is set first so this call passes the check in speak. stopSpeech then
                // cuts the greeting off at once.
                speak("hello")
                stopSpeech()
            }
        }
    }
}
