package app.time

/**
 * Registered in Koin (AppModules); nothing asks for it yet.
 */
class TimeProvider
