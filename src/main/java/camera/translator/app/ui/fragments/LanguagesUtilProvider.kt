/*
 * Supplies a LanguagesUtil from the Koin scope of the given component whenever it is invoked,
 * forwarding the optional qualifier and parameters.
 */
package camera.translator.app.ui.fragments

import android.content.ComponentCallbacks

import com.brinotix.base.LanguagesUtil

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LanguagesUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : kotlin.Function0<kotlin.Any> {

    /**
     * The lookup runs on every call, not at construction, so the component's scope must exist by
     * the time this is invoked.
     */
    public override operator fun invoke(): Any = callbacks.getKoinScope().get(qualifier = qualifier,
            clazz = LanguagesUtil::class, parameters = parameters)

}
