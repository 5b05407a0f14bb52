package podcasts

/**
 * Registered in Koin (AppModules); nothing asks for it yet.
 */
class PodcastRepository
