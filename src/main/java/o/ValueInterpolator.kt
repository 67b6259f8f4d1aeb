/*
 * Contract for blending two animatable values by fraction or time and measuring their distance.
 */
package o

interface ValueInterpolator<V : AnimatableValue> {
    fun getFraction(): Float

    fun blend(from: V, to: V): V

    fun blendAt(time: Long, from: V, to: V): V

    fun distance(from: V, to: V): Long

    fun valueAt(time: Long, from: V, to: V): V
}
