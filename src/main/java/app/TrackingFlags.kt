/*
 * Sets two independent one-shot flags to the same value. Each flag is read and reset atomically by
 * its own consumer, so each reader sees a set value at most once.
 */
package app

import java.util.concurrent.atomic.AtomicBoolean

object TrackingFlags : FlagProvider {
    private val first = AtomicBoolean(false)
    private val second = AtomicBoolean(false)

    @JvmStatic
    fun setFlags(hasIntercept: Boolean) {
        first.set(hasIntercept)
        second.set(hasIntercept)
    }

    override fun getAndClear(): Boolean {
        return first.getAndSet(false)
    }

    @JvmStatic
    fun consumeFlag(): Boolean {
        return second.getAndSet(false)
    }
}
