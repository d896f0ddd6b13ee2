/*
 * Shows a full-screen translucent dialog that creates its view binding when the dialog is created
 * and drops it on dismiss. It also keeps a small lifecycle of its own, so observers can be bound
 * to the dialog itself. Subclasses put their view setup in the no-argument onCreate. That method
 * runs only after the binding exists and ON_START has been sent.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<ViewBindingType : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> ViewBindingType,
    activity: Activity
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar), LifecycleOwner {

    private var _binding: ViewBindingType? = null
    protected val binding: ViewBindingType
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    abstract fun onCreate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        onCreate()
    }

    override fun dismiss() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        _binding = null
        super.dismiss()
    }

    override fun cancel() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.cancel()
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }
}
