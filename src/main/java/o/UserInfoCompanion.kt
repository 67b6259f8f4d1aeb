/*
 * Provides a shared thread pool and a serial executor that runs queued tasks one at a time on that
 * pool. The pool is built when the object initializes and is rebuilt by ensureThreadPool whenever
 * it is missing or shut down. When the bounded queue and all threads are full, the rejection
 * handler clears the pending work, shuts the pool down, builds a new one and restarts the serial
 * executor on it.
 */
package o

import java.util.ArrayDeque
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object UserInfoCompanion {
    private val availableProcessors = Runtime.getRuntime().availableProcessors()
    /**
     * With 2 processors the core size is 3 and the max is 5; with 8 processors they are 8 and 16.
     */
    private val corePoolSize = maxOf(availableProcessors, 3)
    private val maxPoolSize = maxOf(availableProcessors shl 1, 5)
    /**
     * Holds up to 256 tasks; threads beyond the core count start only once it is full.
     */
    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(128 * 2)
    private var threadPoolExecutor: ThreadPoolExecutor? = null

    private val threadFactory: ThreadFactory = object : ThreadFactory {
        private val mCount = AtomicInteger(1)

        override fun newThread(runnable: Runnable): Thread {
            tracerDebug("Threads: actives: ${threadPoolExecutor?.activeCount}, pool size: ${threadPoolExecutor?.poolSize}")
            return Thread(runnable, "AsyncTask #${mCount.getAndIncrement()}")
        }
    }

    private val serialQueueExecutor: Executor = SerialExecutor()

    init {
        ensureThreadPool()
    }

    fun threadPool(): Executor? {
        return threadPoolExecutor
    }

    fun serialExecutor(): Executor {
        return serialQueueExecutor
    }

    /**
     * Repeated calls keep a running pool and replace only a null or shut-down one.
     */
    fun ensureThreadPool() {
        // Validate pool health
        if (threadPoolExecutor == null || threadPoolExecutor!!.isShutdown) {
            // Create the new thread pool.
            threadPoolExecutor =
                ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory, RejectHandler("App"))
        }
    }

    /**
     * Interrupts workers, drops queued tasks and waits at most one second; the field keeps the
     * dead pool until ensureThreadPool runs.
     */
    @Throws(InterruptedException::class)
    fun shutdown() {
        threadPoolExecutor?.shutdownNow()
        threadPoolExecutor?.awaitTermination(1, TimeUnit.SECONDS)
    }

    // Drops the queued work and restarts the pool when the queue is full.
    private class RejectHandler constructor(name: String) : RejectedExecutionHandler {

        private val name: String

        init {
            this.name = name
        }

        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            tracerError("$name executor's work queue is full. Re-starting event")
            // The rejected runnable r is not resubmitted.
            workQueue.clear()
            try {
                shutdown()
            } catch (e: InterruptedException) {
                tracerError(e, "Unable to shutdown executors")
            }
            // The new pool must exist before restart, because scheduleNext submits to
            // threadPool().
            ensureThreadPool()
            (serialQueueExecutor as SerialExecutor).restart()
        }
    }

    // Runs the submitted tasks one after another on the thread pool.
    private class SerialExecutor : Executor {

        private val tasks: ArrayDeque<Runnable> = ArrayDeque()

        private var active: Runnable? = null

        override fun execute(command: Runnable) {
            synchronized(this) {
                // The wrapper schedules the next task even when the command throws.
                tasks.offer(object : Runnable {
                    override fun run() {
                        try {
                            command.run()
                        } finally {
                            synchronized(this@SerialExecutor) {
                                // After a restart, active points at another task, so this wrapper
                                // does not schedule a second chain.
                                if (active === this) scheduleNext()
                            }
                        }
                    }
                })
                // Starts the chain only when idle; otherwise the running wrapper picks this task
                // up.
                if (active == null) {
                    scheduleNext()
                }
            }
        }

        fun restart() {
            synchronized(this) {
                // Forgets the task lost with the old pool, so the next queued one goes to the new
                // pool.
                active = null
                scheduleNext()
            }
        }

        protected fun scheduleNext() {
            synchronized(this) {
                // An empty deque leaves active null, so the next execute starts the chain again.
                if (tasks.poll().also { active = it } != null) {
                    threadPool()?.execute(active!!)
                }
            }
        }
    }
}
