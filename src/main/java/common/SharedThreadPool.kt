package common

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's background threads: a pool for work that may run side by side, and one serial queue. */
object SharedThreadPool {
    @JvmStatic
    val executor: Executor = Executors.newCachedThreadPool()

    @JvmStatic
    val serialExecutor: Executor = Executors.newSingleThreadExecutor()
}
