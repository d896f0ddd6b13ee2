// Stand-in for ML Kit's model download conditions (com.google.mlkit:common, not served).
package com.google.mlkit.common.model

class DownloadConditions private constructor() {

    /**
     * Has no requireWifi, unlike ML Kit's builder.
     */
    class Builder {
        fun build() = DownloadConditions()
    }
}
