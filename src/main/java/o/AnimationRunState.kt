/*
 * Holds the mutable state of one running animation: an observable value and running flag, a
 * velocity vector and frame timestamps, alongside its converter, target and start time.
 */
package o

import kotlin.Unit

class AnimationRunState<T, V : MotionVector>(
    initialValue: T,
    val converter: ValueConverter<T, V>,
    initialVelocity: V,
    lastFrameTimeNanos: Long,
    private val targetValue: T,
    internal val startTimeNanos: Long,
    val onCancel: () -> Unit
) {
    val valueState = ResultReceiverHelper.stateOf(initialValue, null as NullableHelper?)
    var velocityVector: V = ResultReceiverHelper.copyVector(initialVelocity)
    internal var lastFrameTimeNanos = lastFrameTimeNanos
    /**
     * Starts at Long.MIN_VALUE, and nothing in this class changes it; runningState, by contrast,
     * begins as true.
     */
    internal var finishedTimeNanos = Long.MIN_VALUE
    val runningState = ResultReceiverHelper.stateOf(true, null as NullableHelper?)
}
