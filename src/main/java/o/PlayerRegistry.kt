package o

import android.content.Context
import app.PlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the app's one shared video player: the feed's inline videos and the full-screen player
 * use the same [PlayerManager], so a video goes on where it was when it moves between them.
 * [setup] runs once when the application starts.
 */
object PlayerRegistry {

    class Repository internal constructor(context: Context) {
        val controller: PlayerManager = PlayerManager(
            context.applicationContext,
            CoroutineScope(SupervisorJob() + Dispatchers.Main)
        )

        /** Stops what the shared player plays (the app went to the background). */
        fun closeAll() = controller.pause()
    }

    @Volatile
    private var repository: Repository? = null

    /** Creates the shared player on the first call; later calls keep it. */
    @JvmStatic
    fun setup(context: Context): Repository = synchronized(this) {
        repository ?: Repository(context).also { repository = it }
    }

    @JvmStatic
    fun current(): Repository? = repository

    @JvmStatic
    fun getInstance(): Repository? = repository

    @JvmStatic
    fun get(): PlayerManager = repository?.controller
        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
}
