/*
 * Groups helpers for rotation and visibility. They convert between EXIF orientation codes and
 * degrees, and build a scale animation that applies a visibility when it ends. A sensor listener
 * reduces device orientation to 0, 90, 180 or 270 and reports each change of that value once.
 */
package o

import android.content.Context
import android.hardware.SensorManager
import android.media.ExifInterface
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object RotationUtils {

    /**
     * Any input other than the rotate-90, rotate-180 or rotate-270 codes gives 0.
     */
    fun exifToDegrees(exifOrientation: Int): Int {
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    fun degreesToExif(degrees: Int): Int {
        // Adding 360 before the modulo maps -90 to 270. Inputs below -360 stay negative and, like
        // any value that is not a multiple of 90 (e.g. 45), reach the throwing branch.
        val normalised = (degrees + 360) % 360
        return when (normalised) {
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            0 -> 1 //ExifInterface.ORIENTATION_NORMAL
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($normalised) is not a valid degree")
        }
    }

    fun scaleAnimation(view: View, visibility: Int): Animation {
        // VISIBLE grows the view from scale 0 to 1, and any other visibility shrinks it from 1 to
        // 0, both about its center.
        val scale: Float = when(visibility) {
            View.VISIBLE -> 1f
            else -> 0f
        }
        val anim: Animation = ScaleAnimation(
            1f - scale, scale,
            1f - scale, scale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                // Visibility is set only when the animation ends, so a shrinking view stays
                // visible until then. The animation is returned unstarted.
                override fun onAnimationEnd(animation: Animation) =
                    run { view.visibility = visibility }
            })
        }
        return anim
    }


    /** Tracks the rotation provided with the smallest Step possible -> Portrait/ landscape **/
    abstract class OrientationListener(context: Context) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        var rotation = 0
        /**
         * Last bucket reported. It starts at 0, so a first reading near 0 degrees triggers no
         * callback.
         */
        var currentRotation = 0

        override fun onOrientationChanged(orientation: Int) {
            // Unknown readings are ignored, leaving currentRotation unchanged.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
            {
                return
            }
            else if (toRotation(orientation) != currentRotation)
            {
                currentRotation = toRotation(orientation)
                onRotationChanged(currentRotation)
            }
        }

        abstract fun onRotationChanged(rotation: Int)

        companion object {
            private fun toRotation(orientation: Int): Int {
                // Buckets of 90 degrees centered on each quarter: 46–135 gives 90, 136–225 gives
                // 180, 226–315 gives 270, and 0–45 or 316–359 give 0. For example, 300 gives 270.
                if(orientation <= 315 && orientation > 45) {
                    if(orientation in 46 until 136) {
                        return 90
                    } else if (orientation in 136 until 226) {
                        return 180
                    } else if (orientation in 226 until 316) {
                        return 270
                    }
                }
                return 0
            }
        }
    }

}
