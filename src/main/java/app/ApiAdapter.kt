package app

/**
 * The video call coordinator's adapter object; the sources name no member of it, so it holds only
 * its coordinator.
 */
class ApiAdapter(internal val coordinator: VideoCallCoordinator)
