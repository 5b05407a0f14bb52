package app.push

/** The outcome of asking for push permission: whether it was granted. */
data class PushPermissionState(val isGranted: Boolean)
