/*
 * Visible only in this file; invoke takes no arguments and returns Unit without side effects.
 */
package camera.translator.app.ui.fragments

/**
 * Another no-op singleton, separate from SharedAxisExitEndAction, so the two never compare equal.
 */
private object SharedAxisReenterEndAction : kotlin.Function0<kotlin.Unit> {

    public override operator fun invoke(): Unit {
    }

}
