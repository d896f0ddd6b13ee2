// Stand-in for the push-campaign backend server (the maker's, not reachable): it accepts the
// events and push tokens handed to it and logs them.
package com.tordazo.messaging.backend

import android.util.Log
import com.tordazo.messaging.data.db.EventEntity

object CampaignBackend {
    private const val TAG = "CampaignBackend"

    /** Returns true: the events are accepted. */
    fun sendEvents(appId: String, events: List<EventEntity>): Boolean {
        events.forEach {
            Log.i(TAG, "app $appId event ${it.event_type} campaign ${it.campaignId} at ${it.time} ${it.error}")
        }
        return true
    }

    /** Returns true: the token is accepted. */
    fun registerToken(appId: String, token: String): Boolean {
        Log.i(TAG, "app $appId token registered")
        return true
    }
}
