// Stand-in for the maker's store wrapper (not served): receives purchase events.
package com.brinotix.billing

interface BillingListener {
    fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?)
}
