// Stand-in for the maker's Supremo ad SDK (not served): keeps the registered ad units and, on
// build(), reports the SDK as ready (InitState.DONE); no ad is ever loaded.
package com.tordazo.supremo.supremo.base

import android.content.Context
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.InitState
import com.tordazo.supremo.supremo.utils.LoggerConfig

class SupremoBuilder(context: Context) {

    private val adUnits = linkedMapOf<String, Pair<AdUnitType, Array<String>>>()
    private var loggerConfig = LoggerConfig(false)
    private var debugMode = false

    fun setAdUnit(adUnitType: AdUnitType, appId: String, adIds: Array<String>): SupremoBuilder {
        adUnits[appId] = adUnitType to adIds
        return this
    }

    fun setLoggerConfig(loggerConfig: LoggerConfig): SupremoBuilder {
        this.loggerConfig = loggerConfig
        return this
    }

    fun setDebugMode(debugMode: Boolean): SupremoBuilder {
        this.debugMode = debugMode
        return this
    }

    fun build() {
        Supremo.initState.postValue(InitState.DONE)
    }
}
