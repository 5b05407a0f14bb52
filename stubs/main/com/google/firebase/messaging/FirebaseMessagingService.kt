package com.google.firebase.messaging

// Stand-in for firebase-messaging's FirebaseMessagingService (messages arrive from Google's servers, which can't be
// had here): the two callbacks the app overrides. A message is delivered by calling onMessageReceived(RemoteMessage)
// on the service (e.g. one built by Robolectric); a new token by calling onNewToken.

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
