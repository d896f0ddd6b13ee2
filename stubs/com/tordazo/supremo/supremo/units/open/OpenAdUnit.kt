// Stand-in for the maker's Supremo ad SDK (not served): no app-open ad is ever showing.
package com.tordazo.supremo.supremo.units.open

object OpenAdUnit {
    fun isShowing(): Boolean = false
}
