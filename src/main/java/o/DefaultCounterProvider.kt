/*
 * Supplies a fresh PendingLongTaskCount on every invocation rather than a shared instance.
 */
package o

object DefaultCounterProvider : () -> PendingLongTaskCount {
    override fun invoke(): PendingLongTaskCount {
        return PendingLongTaskCount()
    }
}
