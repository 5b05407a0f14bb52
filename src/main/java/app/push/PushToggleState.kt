package app.push

/** Whether the profile's push-notification toggle is on. */
data class PushToggleState(val isEnabled: Boolean)
