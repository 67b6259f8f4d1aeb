/*
 * Keeps the locals of OffsetDelta.compute alive across a suspension; on resumption invokeSuspend
 * saves the result, flags state and re-enters compute with this object as its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [OffsetDelta.compute]. */
class OffsetDeltaContinuation(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var target: Any? = null
    var scope: Any? = null
    var receiver: Any? = null
    var customReceiver: Any? = null
    var base: Any? = null
    var owner: Any? = null
    var offsetX: Float = 0f
    var previousOffset: Float = 0f
    var velocity: Float = 0f
    var lastResult: Any? = null
    var state: Int = 0
    var labelIndex: Int = 0

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        lastResult = result.value
        // Int.MIN_VALUE is only the top bit, so OR-ing it sets that flag and keeps the lower bits
        // of state unchanged.
        state = state or Int.MIN_VALUE
        return OffsetDelta.compute(null, null, null, null, null, this)
    }
}
