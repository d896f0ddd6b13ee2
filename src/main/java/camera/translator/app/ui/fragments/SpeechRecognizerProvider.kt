/*
 * Resolves a SpeechRecognizer from the Koin scope of the supplied component whenever it is
 * invoked, so the lookup happens at call time, not when the provider is built.
 */
package camera.translator.app.ui.fragments

import android.content.ComponentCallbacks
import android.speech.SpeechRecognizer

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SpeechRecognizerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : kotlin.Function0<kotlin.Any> {

    /**
     * With a null qualifier and null parameters, the unqualified SpeechRecognizer definition is
     * requested with no arguments.
     */
    public override operator fun invoke(): Any = callbacks.getKoinScope().get(
            qualifier = qualifier, clazz = SpeechRecognizer::class, parameters = parameters)

}
