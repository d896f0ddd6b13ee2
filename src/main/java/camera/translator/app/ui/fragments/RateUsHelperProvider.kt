/*
 * Resolves a RateUsHelper from the Koin scope of the given component each time it is invoked,
 * passing through the optional qualifier and parameters.
 */
package camera.translator.app.ui.fragments

import android.content.ComponentCallbacks

import camera.translator.app.utils.RateUsHelper

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class RateUsHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : kotlin.Function0<kotlin.Any> {

    /**
     * The result is typed as Any, so callers must cast it to RateUsHelper.
     */
    public override operator fun invoke(): Any = callbacks.getKoinScope().get(qualifier = qualifier,
            clazz = RateUsHelper::class, parameters = parameters)

}
