/*
 * Builds a FloatVectorDecaySpec from the wrapped float spec for any vector type.
 */
package app

public class FloatBasedDecaySpec<T>(private val source: FloatDecaySpec) : DecaySpec<T> {

    override fun <V : FloatVector> toVectorDecaySpec(converter: VectorConverter<T, V>): VectorDecaySpec<V> =
        FloatVectorDecaySpec<V>(source)
}
