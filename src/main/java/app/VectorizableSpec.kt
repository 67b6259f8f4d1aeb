package app

/**
 * A [ValueSpec] that can be turned into a [VectorSpec] through a [VectorConverter].
 */
interface VectorizableSpec<T> : ValueSpec<T> {
    /**
     * The converter maps T to the V the returned spec works on.
     */
    fun <V : FloatVector> toVectorSpec(converter: VectorConverter<T, V>): VectorSpec<V>

}
