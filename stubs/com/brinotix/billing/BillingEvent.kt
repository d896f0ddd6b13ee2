// Stand-in for the maker's store wrapper (not served): purchase outcomes.
package com.brinotix.billing

enum class BillingEvent {
    PURCHASE_COMPLETE,
    PURCHASE_CANCELLED,
    ERROR
}
