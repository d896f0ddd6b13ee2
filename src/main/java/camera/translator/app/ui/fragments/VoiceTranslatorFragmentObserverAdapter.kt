/*
 * Wraps a one-argument function as a lifecycle Observer, passes each new value to that function
 * and compares adapters by the function they wrap.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class VoiceTranslatorFragmentObserverAdapter(

    private val function: kotlin.Function1<kotlin.Any?, kotlin.Unit>

) : Observer<Any?>, FunctionAdapter {

    public override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters around the same function are equal, so equality and hashing follow the wrapped
     * function rather than the wrapper object.
     */
    public override fun equals(other: Any?): Boolean = if (other is Observer<*> &&
        other is FunctionAdapter
    ) functionDelegate == other.functionDelegate else false

    public override fun hashCode(): Int = functionDelegate.hashCode()

    public override fun onChanged(value: Any?): Unit = function(value)

}
