/*
 * Implements BillingListener with an empty handler, so billing events, messages and response codes
 * are ignored.
 */
package camera.translator.app.ui.fragments

import com.brinotix.billing.BillingEvent
import com.brinotix.billing.BillingListener

class BillingEventListener : BillingListener {
    override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?) {
    }
}
