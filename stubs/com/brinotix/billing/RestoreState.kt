// Stand-in for the maker's store wrapper (not served): restore outcomes.
package com.brinotix.billing

enum class RestoreState {
    BillingNotConnected,
    Failed,
    Success
}
