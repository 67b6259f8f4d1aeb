/*
 * Keeps the given handler in a public JVM field, and running it performs no action.
 */
package o

class OfflineBannerRunnable(@JvmField val handler: RumEventExtKt.read) : Runnable {

    override fun run() {
        // Intentionally does nothing.
    }
}
