package com.exponea.sdk

// Stand-in for the Bloomreach Engagement (Exponea) Android SDK (com.exponea.sdk:sdk), which is not served here: the
// members the app calls (trackEvent, trackPushToken, identifyCustomer, anonymize, handleRemoteMessage,
// handleNewToken). Nothing is sent: what the app hands over is kept in the lists below. handleRemoteMessage takes
// only the SDK's own pushes (data "source" = "xnpe_platform"), as the SDK does, and reports whether it took it.

import android.app.NotificationManager
import android.content.Context
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.PropertiesList
import java.util.Collections

object Exponea {
    data class TrackedEvent(val properties: PropertiesList, val timestamp: Double?, val eventType: String?)

    val events: MutableList<TrackedEvent> = Collections.synchronizedList(mutableListOf())
    val pushTokens: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val handledMessages: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    @Volatile var customerIds: CustomerIds = CustomerIds()
        private set

    fun trackEvent(properties: PropertiesList, timestamp: Double? = System.currentTimeMillis() / 1000.0, eventType: String?) {
        events.add(TrackedEvent(properties, timestamp, eventType))
    }

    fun trackPushToken(token: String) {
        pushTokens.add(token)
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
    }

    fun anonymize() {
        customerIds = CustomerIds()
    }

    fun handleRemoteMessage(
        applicationContext: Context,
        messageData: Map<String, String>?,
        manager: NotificationManager,
        showNotification: Boolean = true
    ): Boolean {
        if (messageData?.get("source") != "xnpe_platform") return false
        handledMessages.add(messageData)
        return true
    }

    fun handleNewToken(context: Context, token: String) {
        pushTokens.add(token)
    }
}
