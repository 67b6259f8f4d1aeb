package common

import app.VideoCallCoordinator

/** The app's services as the video call's participant list reaches them (translations, the call). */
object Strings {
    @JvmStatic
    fun paxCoordinator(): VideoCallCoordinator = ServiceLocator.videoCallCoordinator()

    @JvmStatic
    fun current(): Strings = this

    /** The translation of [key]. */
    fun resolve(key: String): String = ServiceLocator.translationHelper().translate(key)
}
