/*
 * Two helpers that run code when a MaterialSharedAxis transition ends. doOnEnd adds the action to
 * an existing instance, while materialSharedAxisWithEndAction builds a new one and adds it at
 * once. Both listeners ignore cancel, pause, resume and start.
 */
@file:JvmName("Transitions_listenerKt")

package camera.translator.app.utils

import androidx.transition.Transition

import com.google.android.material.transition.MaterialSharedAxis

fun MaterialSharedAxis.doOnEnd(action: () -> Unit) {
    // Each call adds another listener that is never removed, so a reused transition runs every
    // added action each time it ends.
    addListener(object : Transition.TransitionListener {
        override fun onTransitionCancel(transition: Transition) { }

        override fun onTransitionPause(transition: Transition) { }

        override fun onTransitionResume(transition: Transition) { }

        override fun onTransitionStart(transition: Transition) { }

        override fun onTransitionEnd(transition: Transition) {
            action()
        }
    })
}

fun materialSharedAxisWithEndAction(
    axis: Int,
    forward: Boolean,
    action: () -> Unit
): MaterialSharedAxis = MaterialSharedAxis(axis, forward).apply {
    addListener(object : Transition.TransitionListener {
        override fun onTransitionCancel(transition: Transition) { }

        override fun onTransitionPause(transition: Transition) { }

        override fun onTransitionResume(transition: Transition) { }

        override fun onTransitionStart(transition: Transition) { }

        override fun onTransitionEnd(transition: Transition) {
            action()
        }
    })
}
