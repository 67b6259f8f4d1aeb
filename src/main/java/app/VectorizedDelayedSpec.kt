/*
 * Animates multi-dimensional values by running one float spec on each component separately.
 * Results are written into vectors created lazily from the first initial value and then reused.
 * Every call returns the same cached instance for its kind, so a caller holding an earlier result
 * sees it overwritten by the next call. getDurationNanos and getVelocityFromNanos share the
 * velocity vector.
 */
package app

/**
 * Applies [spec] to each dimension of an [AnimationVector].
 */
private class VectorizedDelayedSpec<V : AnimationVector>(
    private val spec: FloatAnimationSpec
) : VectorizedAnimationSpec<V> {

    private val delayMillis: Float = 0.0f

    /**
     * Value, velocity and end-velocity outputs have separate buffers, so a getValue result
     * survives a later velocity query.
     */
    private var valueVector: V? = null
    private var velocityVector: V? = null
    private var endVelocityVector: V? = null

    override fun getValue(playTimeNanos: Long, initialValue: V, targetValue: V): V {
        if (valueVector == null) {
            valueVector = initialValue.newVector() as V
        }
        val vector = valueVector!!
        // The loop bound comes from the cached vector, which was sized from the first initial
        // value passed in.
        val dimension = vector.dimension
        for (i in 0 until dimension) {
            vector[i] = spec.getValueFromNanos(
                playTimeNanos,
                initialValue[i],
                targetValue[i]
            )
        }
        return valueVector!!
    }

    override fun getDurationNanos(initialValue: V, targetValue: V): Long {
        if (velocityVector == null) {
            velocityVector = initialValue.newVector() as V
        }
        var maxDuration = 0L
        val dimension = velocityVector!!.dimension
        for (i in 0 until dimension) {
            // The initial component is read, but only the target component sets the duration.
            initialValue[i]
            val duration = spec.getDurationNanos(targetValue[i])
            // The longest component wins. Durations of 200 and 300 ns give 300, and a
            // zero-dimension vector gives 0.
            maxDuration = maxOf(maxDuration, duration)
        }
        return maxDuration
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V): V {
        if (velocityVector == null) {
            velocityVector = initialValue.newVector() as V
        }
        val dimension = velocityVector!!.dimension
        for (i in 0 until dimension) {
            // The initial component is read, but only the target component sets the velocity.
            initialValue[i]
            velocityVector!![i] = spec.getVelocityFromNanos(
                playTimeNanos,
                targetValue[i]
            )
        }
        return velocityVector!!
    }

    override fun getEndVelocity(initialValue: V, targetValue: V): V {
        if (endVelocityVector == null) {
            endVelocityVector = initialValue.newVector() as V
        }
        val dimension = endVelocityVector!!.dimension
        for (i in 0 until dimension) {
            // Unlike the velocity at a play time, the end velocity is computed from both endpoints
            // of each component.
            endVelocityVector!![i] = spec.getEndVelocity(
                initialValue[i],
                targetValue[i]
            )
        }
        return endVelocityVector!!
    }

    override fun getDelayNanos(): Float {
        return delayMillis
    }
}
