// Stand-in for the maker's Supremo ad SDK (not served): the kinds of ad unit.
package com.tordazo.supremo.supremo.model

enum class AdUnitType {
    INTERSTITIAL,
    OPEN,
    REWARD,
    BANNER,
    BANNER_ADAPTIVE,
    NATIVE
}
