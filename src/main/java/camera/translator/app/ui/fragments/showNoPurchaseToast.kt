/*
 * Shows a short toast with the no_purchase string, using the fragment's context.
 */
package camera.translator.app.ui.fragments

import android.widget.Toast
import camera.translator.app.R

fun MenuFragment.showNoPurchaseToast() = Toast.makeText(
    requireContext(),
    R.string.no_purchase,
    Toast.LENGTH_SHORT
).show()
