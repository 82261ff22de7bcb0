/*
 * Asks FCM to subscribe this install to each topic in TOPICS.
 */
package com.zalmeno.privatefosteringawareness.firebase

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes the app to the FCM topics that its notifications are sent to.
 */
class FirebaseTopicManager {

    fun subscribeToTopics() {
        // Each subscription is separate, so one failing topic is only logged and does not stop the
        // rest.
        TOPICS.forEach { topic ->
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnFailureListener { Log.w("FirebaseTopicManager", "Subscribing to $topic failed", it) }
        }
    }

    companion object {
        val TOPICS = listOf("general", "safeguarding_alerts")
    }
}
