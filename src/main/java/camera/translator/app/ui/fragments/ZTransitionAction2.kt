package camera.translator.app.ui.fragments

/**
 * Another no-op singleton, separate from ZTransitionAction1, so the two never compare equal.
 */
private object ZTransitionAction2 : kotlin.Function0<kotlin.Unit> {

    public override operator fun invoke(): Unit {
    }

}
