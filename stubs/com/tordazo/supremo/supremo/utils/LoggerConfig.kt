// Stand-in for the maker's Supremo ad SDK (not served): the logging switch.
package com.tordazo.supremo.supremo.utils

class LoggerConfig(val enabled: Boolean)
