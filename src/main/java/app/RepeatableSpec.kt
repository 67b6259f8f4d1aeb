/*
 * Animation spec that wraps a timed spec and turns it into a repeating vector animation using the
 * stored repeat mode and start offset.
 */
package app

class RepeatableSpec<T>(
    private val source: TimedAnimationSpec<T>,
    private val repeatMode: androidx.compose.animation.core.RepeatMode,
    private val startOffset: Long
) : ValueAnimationSpec<T> {
    override fun <V : ValueVector> toVectorAnimation(converter: VectorConverter<T, V>): VectorAnimation<V> {
        val sourceAnimation = source.toTimedVectorAnimation(converter)
        return RepeatingVectorAnimation(sourceAnimation, repeatMode, startOffset)
    }

    override fun equals(other: Any?): Boolean {
        if (other is RepeatableSpec<*>) {
            // Only another RepeatableSpec with equal source, mode and offset counts as equal; its
            // type argument is not compared.
            return other.source == source && other.repeatMode == repeatMode && other.startOffset == startOffset
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal specs hash alike.
        var result = source.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + startOffset.hashCode()
        return result
    }
}
