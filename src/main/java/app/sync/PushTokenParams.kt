package app.sync

/**
 * The input of PushTokenRegistrar; it carries nothing.
 */
object PushTokenParams
