/*
 * A single shared instance, visible only inside this file, whose invoke returns Unit.
 */
package camera.translator.app.ui.fragments

/**
 * A no-op function object; invoking it has no effect.
 */
private object SharedAxisExitEndAction : kotlin.Function0<kotlin.Unit> {

    public override operator fun invoke(): Unit {
    }

}
