package app.audio

/**
 * Registered in Koin (AppModules); nothing asks for it yet.
 */
class AnalyticsHelper
