package o

/**
 * A vector of float values.
 */
sealed class FloatVector {

    /**
     * Returns the value at [index].
     */
    abstract operator fun get(index: Int): Float

    /** Returns a new vector. */
    abstract fun newInstance(): FloatVector

    abstract fun reset()

    /** The number of values. */
    abstract val size: Int

    /**
     * Sets the value at [index].
     */
    abstract operator fun set(index: Int, value: Float)
}
