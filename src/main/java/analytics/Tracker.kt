package analytics

/**
 * Every method except trackEvent defaults to a no-op, so an implementation overrides only the
 * calls it supports.
 */
interface Tracker {
    fun trackEvent(event: AnalyticsManager.EventType)
    fun trackScreen(screen: AnalyticsManager.Screen) {
        // no op as default
    }

    fun onForeground() {
        // no op as default
    }

    fun onBackground() {
        // no op as default
    }

    fun setPushToken(token: String) {
        // no op as default
    }

    fun setConsent(enabled: Boolean) {
        // no op as default
    }

    fun identifyUser() {
        // no op as default
    }

    fun trackMessageReceived(messageId: String) {
        // no op as default
    }

    fun trackMessageOpened(messageId: String) {
        // no op as default
    }
}
