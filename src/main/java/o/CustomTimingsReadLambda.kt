/*
 * Wraps Polling.PollContent as a two-argument function that casts the first argument to the
 * composer type and ignores the second.
 */
package o

import kotlin.jvm.internal.Lambda

class CustomTimingsReadLambda(
    private val poll: PollData,
    private val style: PollStyle,
    private val changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, forceArg: Any?): Any? {
        val composer = composerArg as `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
        // "or 1" sets bit 0, so a changed value of 4 becomes 5.
        Polling.PollContent(poll, style, composer, changed or 1)
        return Unit
    }
}
