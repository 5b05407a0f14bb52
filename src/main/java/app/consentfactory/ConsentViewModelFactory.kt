package app.consentfactory

/**
 * Registered in Koin (AppModules); nothing asks for it yet.
 */
class ConsentViewModelFactory
