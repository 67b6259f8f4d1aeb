/*
 * Feeds size-animation values into the current AnimationHolder through a replaceable interpolator.
 * mutate runs each block under the holder's mutex and first installs the interpolator that the
 * mutex supplies, so later onAnimationValue calls use it.
 */
package o

import androidx.compose.foundation.MutatePriority

class SizeAnimationUpdater(private val animationHolderHolder: QuestionListHolder<AnimationHolder>) : SizeUpdateTarget, MutatorScope {

    var interpolator: FloatInterpolator = SlideOffsetProvider.defaultInterpolator()

    override fun onAnimationValue(value: Float) {
        // The holder is read on every call, so a replaced current holder takes effect immediately.
        val animationHolder = animationHolderHolder.current
        animationHolder.applyInterpolated(interpolator, animationHolder.valueFor(value), BitUtils.mode())
    }

    override suspend fun mutate(mutatePriority: MutatePriority, block: suspend MutatorScope.() -> Unit) {
        animationHolderHolder.current.mutex.mutate(mutatePriority) { it: FloatInterpolator ->
            interpolator = it
            block()
        }
    }

    /**
     * Unlike onAnimationValue, this sets the converted value directly and bypasses the
     * interpolator.
     */
    override fun snapTo(value: Float) {
        with(animationHolderHolder.current) {
            setValue(valueFor(value))
        }
    }
}
