/*
 * Click handler for a menu item that logs the item's event, then runs the item's navigation with a
 * shared-element pair.
 */
package camera.translator.app.ui.fragments

import android.view.View
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.brinotix.base.EventUtil

class ItemClickAction(
    private val fragment: MenuFragment,
    private val item: MenuFragment.Item,
    private val holder: MenuFragment.ItemHolder,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(it: View) {
        EventUtil.sendEvent(fragment.requireContext(), item.event)
        // The transition name adds the position to "item", so position 2 gives item2, and each row
        // gets its own name.
        val extras = FragmentNavigatorExtras(
            holder.itemClickArea to "item${position}"
        )
        item.navigateAction(extras)
    }
}
