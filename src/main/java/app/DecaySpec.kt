/*
 * Turns a decay spec over T into one over vectors.
 */
package app

interface DecaySpec<T> {
    fun <V : FloatVector> toVectorDecaySpec(converter: VectorConverter<T, V>): VectorDecaySpec<V>
}
