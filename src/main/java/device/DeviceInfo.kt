package device

/**
 * Registered in Koin (AppModules); nothing asks for it yet.
 */
class DeviceInfo
