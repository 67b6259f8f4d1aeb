/*
 * Holds mutable spring parameters, defaulting to mass 1, damping ratio 1 and stiffness 8, which
 * read overwrites in full from a PhysicsParams.
 */
package o

class PhysicsState {
    var target = 0f
    var restDistance = 0f
    var threshold = 0f
    var initialVelocity = 0f
    var initialPosition = 0f

    var mass = 1.0f
    var dampingRatio = 1.0f
    var stiffness = 8.0f

    /**
     * Taken when the state is created, until read replaces it.
     */
    var timestamp = TimeSource.now()

    /**
     * Every field, including the timestamp, is copied, so no earlier value survives.
     */
    fun read(params: PhysicsParams) {
        mass = params.mass
        dampingRatio = params.dampingRatio
        threshold = params.threshold
        restDistance = params.restDistance
        initialVelocity = params.initialVelocity
        initialPosition = params.initialPosition
        target = params.target
        stiffness = params.stiffness
        timestamp = params.timestamp
    }
    object Attrs {
        @JvmField
        val ids = intArrayOf(2130969948, 2130969949)
    }
}
