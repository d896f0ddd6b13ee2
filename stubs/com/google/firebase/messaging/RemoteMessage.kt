// Stand-in for Firebase Cloud Messaging's message (not served at a usable version): the message's
// data map, read from the Bundle it arrives in.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /**
     * Keeps google. and gcm. keys, which FCM's getData drops.
     */
    val data: Map<String, String>
        get() = bundle.keySet()
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()
}
