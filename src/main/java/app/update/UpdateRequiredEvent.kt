package app.update

/** Sent when remote config asks for a newer app version than this one. */
class UpdateRequiredEvent
