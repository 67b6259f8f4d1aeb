/*
 * Declares a registry of setState.write.read.read_2 entries with an activity flag, and nests
 * FloatTween, which turns nanosecond play times into eased values and velocities.
 * RemoteActionCompatParcelizer gives the total time, IconCompatParcelizer maps a play time to a
 * value, write differentiates two such values, and the three-argument read chains the first and
 * third to get the velocity at the tween's end.
 */
package app

import o.evictionCount
import o.getCardBackgroundColor
import o.getPreventCornerOverlap
import o.getUseCompatPadding
import o.maxSize
import o.putCount
import o.setState
import o.size
import o.toHexString

public interface EntryRegistry<T> {
    
    public fun entries(): Collection<setState.write.read.read_2<T>>
    
    public fun register(entry: setState.write.read.read_2<T>)
    
    public fun isActive(): Boolean
    
    /** Eases from start to end over [durationMillis] after [delayMillis]; play times are given in nanoseconds. */
    public class FloatTween(
        private val durationMillis: Int,
        private val delayMillis: Int,
        private val easing: toHexString
    ) : getPreventCornerOverlap {
        
        /**
         * Defaults are a 300 ms duration, no delay, and easing from getUseCompatPadding.write().
         */
        private constructor() : this(300, 0, getUseCompatPadding.write())
        
        /**
         * Converts milliseconds to nanoseconds, so a delay of 100 and a duration of 300 give 400 ×
         * 1,000,000 = 400,000,000.
         */
        public override fun RemoteActionCompatParcelizer(start: Float, end: Float, startVelocity: Float): Long {
            return (delayMillis + durationMillis) * 1000000L
        }
        
        public override fun read(start: Float, end: Float, startVelocity: Float): Float {
            return this.write(RemoteActionCompatParcelizer(start, end, startVelocity), start, end, startVelocity)
        }
        
        public override fun IconCompatParcelizer(playTimeNanos: Long, start: Float, end: Float, startVelocity: Float): Float {
            // Clamps play time into the active window: with delay 100 and duration 300, 50 ms maps
            // to 0 and 500 ms maps to 300.
            val playTimeMillis = (playTimeNanos / 1000000L - delayMillis).coerceIn(0L, durationMillis.toLong())
            // A zero duration goes straight to fraction 1.0 and does not divide by zero.
            val fraction = if (durationMillis == 0) 1.0f else playTimeMillis.toFloat() / durationMillis
            return putCount.IconCompatParcelizer(start, end,
                easing.AudioAttributesCompatParcelizer(fraction.coerceIn(0.0f, 1.0f)))
        }
        
        public override fun write(playTimeNanos: Long, start: Float, end: Float, startVelocity: Float): Float {
            val playTimeMillis = (playTimeNanos / 1000000L - delayMillis).coerceIn(0L, durationMillis.toLong())
            if (playTimeMillis < 0L) {
                return 0.0f
            }
            // At the very start there is no earlier millisecond to compare against, so the
            // caller's startVelocity is returned.
            if (playTimeMillis == 0L) {
                return startVelocity
            }
            // Value change over the last millisecond, scaled to units per second
            val previous = IconCompatParcelizer((playTimeMillis - 1L) * 1000000L, start, end, startVelocity)
            return (IconCompatParcelizer(playTimeMillis * 1000000L, start, end, startVelocity) - previous) * 1000.0f
        }
        
        public override fun <V : getCardBackgroundColor> read(converter: evictionCount<Float, V>): maxSize<V> {
            return size(this)
        }
    }
}
