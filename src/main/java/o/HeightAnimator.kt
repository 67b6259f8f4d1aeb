/*
 * Grows or shrinks a view's height over one second with decelerating easing, writing each animated
 * value into the view's layout params.
 */
package o

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

object HeightAnimator {
    // Shows the view and animates its height from the current value to newHeight
    fun animateHeight(view: View, newHeight: Int) {
        val startHeight = view.height
        view.visibility = View.VISIBLE
        with(ValueAnimator.ofInt(startHeight, newHeight)) {
            addUpdateListener {
                view.layoutParams.apply {
                    height = it.animatedValue as Int
                    // Setting layoutParams.height alone does not remeasure the view, so layout is
                    // requested on every frame to make each step visible.
                    view.requestLayout()
                }
            }
            setInterpolator(DecelerateInterpolator())
            setDuration(1000)
            start()
        }
    }
}
