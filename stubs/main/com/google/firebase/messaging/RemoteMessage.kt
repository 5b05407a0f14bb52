package com.google.firebase.messaging

// Stand-in for firebase-messaging's RemoteMessage: a message in the FCM wire form, a Bundle of strings, read as the
// SDK reads it. "google.message_id" (or "message_id") is the id; "gcm.notification.title" / "gcm.notification.body"
// (or "gcm.n.title" / "gcm.n.body") make the notification part; every other key that doesn't start with "google.",
// "gcm." or is "from" / "message_type" / "collapse_key" is data. toIntent() carries the whole bundle as extras.

import android.content.Intent
import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String> by lazy {
        bundle.keySet()
            .filter { key ->
                !key.startsWith("google.") && !key.startsWith("gcm.") &&
                    key != "from" && key != "message_type" && key != "collapse_key"
            }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()
    }

    val messageId: String?
        get() = bundle.getString("google.message_id") ?: bundle.getString("message_id")

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith("gcm.notification.") || it.startsWith("gcm.n.") }) {
            Notification(param("title"), param("body"))
        } else {
            null
        }

    private fun param(name: String): String? =
        bundle.getString("gcm.n.$name") ?: bundle.getString("gcm.notification.$name")

    fun toIntent(): Intent = Intent().putExtras(bundle)

    class Notification(val title: String?, val body: String?)
}
