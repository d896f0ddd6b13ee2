/*
 * Shows a menu item's ad badge only while the stored Prem row has prIdNeeded set and the item is
 * marked ad; run suspends for as long as it collects.
 */
package camera.translator.app.ui.fragments

import android.view.View
import com.brinotix.database.Prem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ItemPremiumBadge(
    private val fragment: MenuFragment,
    private val holder: MenuFragment.ItemHolder,
    private val item: MenuFragment.Item
) {

    suspend fun run() {
        // flowOn moves only the query to IO; the badge is set in the caller's coroutine context.
        fragment.database.premDao().getPremFlow().flowOn(Dispatchers.IO).collect {
            // With no stored row, default Prem values still set the badge.
            val prem = it ?: Prem()
            holder.itemAd.visibility =
                if (prem.prIdNeeded && item.ad) {
                    View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the badge's layout space.
                    View.INVISIBLE
                }
        }
    }
}
