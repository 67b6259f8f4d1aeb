/*
 * Runs a decay animation from an initial value and velocity. The constructor converts the initial
 * value to a vector and asks the vector decay spec once for the target, the duration and the end
 * velocity. Before the duration, value and velocity are computed from the spec on each call. At or
 * after it, the cached results are returned.
 */
package app

class VectorDecayAnimation<T, V : FloatVector> private constructor(
    private val stepper: VectorDecaySpec<V>,
    private val counter: VectorConverter<T, V>,
    initial: T,
    velocity: V
) : VectorAnimation<T, V> {

    constructor(
        spec: DecaySpec<T>,
        counter: VectorConverter<T, V>,
        initial: T,
        velocity: V
    ) : this(spec.toVectorDecaySpec(counter), counter, initial, velocity)

    private val initialValue = initial
    /**
     * Kotlin initializes properties in declaration order, so this must come before the target,
     * duration and end velocity, which read it.
     */
    private val initialValueVector = counter.toVector().invoke(initial)
    private val initialVelocityVector = FloatVectors.copyOf(velocity)
    private val targetValue: T =
        counter.fromVector().invoke(stepper.getTargetValue(initialValueVector, velocity))
    override val duration: Long = stepper.getDuration(initialValueVector, velocity)
    private val endValue: V = FloatVectors.copyOf(
        stepper.getVelocity(
            duration,
            initialValueVector,
            velocity
        )
    ).let {
        // clamp every component to the spec's velocity threshold
        val size: Int = it.size()
        // Each component is clamped to plus or minus the threshold; with a threshold of 0.5, 2.0
        // becomes 0.5 and -3.0 becomes -0.5.
        for (i in 0 until size) {
            it.set(
                i,
                it.get(i).coerceIn(
                    -stepper.velocityThreshold(),
                    stepper.velocityThreshold()
                )
            )
        }
        it
    }

    override fun isFinishedAt(time: Long): Boolean = time >= this.duration

    /**
     * At or after the duration, this returns the target computed at construction.
     */
    override fun getValueAt(time: Long): T =
        if (time < this.duration)
            counter.fromVector().invoke(stepper.getValue(time, initialValueVector, initialVelocityVector))
        else targetValue

    override fun getVelocityAt(time: Long): V =
        if (time < this.duration) stepper.getVelocity(time, initialValueVector, initialVelocityVector)
        else endValue

    override fun converter() = counter

    override val target: T
        get() = targetValue

    override val isInfinite: Boolean = false
}
