// Stand-in for the maker's Supremo ad SDK (not served): the SDK's start-up outcome.
package com.tordazo.supremo.supremo.model

enum class InitState {
    DONE,
    EXCEPTION
}
