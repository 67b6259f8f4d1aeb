/*
 * Plays an android.graphics.Movie as a Drawable. draw picks the frame for the elapsed time and
 * lets drawBounds size an intermediate bitmap whenever the target rectangle changes. drawFrame
 * renders the frame into that bitmap and copies it onto the canvas, and draw keeps invalidating
 * until the repeat count is used up. start and stop toggle isRunning, record the start time and
 * notify the callbacks. The nested HistoricalChange pairs a timestamp with a packed position.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import coil.size.Scale
import coil.transform.PixelOpacity
import kotlin.ranges.coerceAtMost

class MovieDrawable(

        /** Retrieve the underlying [Movie]. */
        @JvmField val movie: Movie,
        /** The config of the bitmap that frames are drawn into. */
        private val config: Bitmap.Config,
        private val scale: Scale
) : Drawable(), AnimatableCompat {

    /**
     * One paint is used both for movie.draw and for drawBitmap, so alpha and the color filter
     * apply at both steps.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * dstRect holds the last laid-out bounds, and drawBounds returns early when they are equal, so
     * the bitmap is reallocated only when the bounds change.
     */
    private val dstRect = Rect()
    private val srcRect = Rect()

    private var startTime = 0L
    /**
     * frameTime advances only while running, so after stop the elapsed time is frozen and the same
     * frame is redrawn.
     */
    private var frameTime = 0L

    private var isRunning = false

    /**
     * The bitmap and its canvas are created in drawBounds; until then drawFrame returns without
     * drawing.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    /**
     * scaleFactor maps movie size to bitmap size, drawScale maps bitmap size to destination size,
     * and translateX/translateY center the result in the bounds.
     */
    private var scaleFactor = 1f
    private var drawScale = 1f
    private var translateX = 0f
    private var translateY = 0f
    @JvmField var softwareScalingEnabled = false
    @JvmField var picture: Picture? = null

    /** How often the animation repeats after the first run; -1 repeats forever. */
    @JvmField var repeatCount = -1

    /** Opacity hint used by [getOpacity]. */
    @JvmField var pixelOpacity = PixelOpacity.UNCHANGED

    /** Listeners notified when the animation starts or stops. */
    @JvmField val callbacks: MutableList<AnimatableCompat.Callback> = mutableListOf()

    init {
        // From API 26 on, HARDWARE bitmaps are rejected because frames are drawn into the bitmap
        // through a Canvas.
        require(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || config != Bitmap.Config.HARDWARE) {
            "Bitmap config must not be hardware."
        }
    }

    override fun draw(canvas: Canvas) {
        // Select the correct frame and calculate if we should invalidate.
        val duration = movie.duration()
        val time: Int
        val invalidate: Boolean
        // A zero duration is treated as a still image: frame 0 is drawn and the drawable stops
        // itself after drawing.
        if (duration == 0) {
            time = 0
            invalidate = false
        } else {
            // Advance the frame time only while the animation runs.
            if (isRunning) {
                frameTime = SystemClock.uptimeMillis()
            }
            // Example: duration 1000 and 2500 ms elapsed give iteration 2; with repeatCount 3 time
            // is 500 and drawing continues, while with repeatCount 1 time is 1000, the last frame,
            // and the animation stops.
            val elapsedTime = (frameTime - startTime).toInt()
            val iteration = elapsedTime / duration

            // Check if the animation has ended.
            invalidate = repeatCount == -1 || iteration <= repeatCount

            // Update the frame time if the animation is incomplete, else keep the last frame.
            time = if (invalidate) elapsedTime - iteration * duration else duration
        }
        movie.setTime(time)

        // Draw the frame.
        if (softwareScalingEnabled) {
            // Lay out against the whole canvas and undo the software scale while drawing.
            srcRect.set(0, 0, canvas.width, canvas.height)
            // srcRect is reused as scratch space here, so in this mode the layout follows the
            // canvas size rather than the drawable bounds.
            drawBounds(srcRect)
            val count = canvas.save()
            try {
                // The bitmap is drawn at 1/scaleFactor, so it covers the movie's intrinsic size in
                // canvas units; if the multiplier is 2, a 100-pixel movie fills a 200-pixel bitmap
                // that is drawn 100 units wide.
                canvas.scale(1f / scaleFactor, 1f / scaleFactor)
                drawFrame(canvas)
            } finally {
                canvas.restoreToCount(count)
            }
        } else {
            // Lay out against the drawable bounds.
            drawBounds(bounds)
            drawFrame(canvas)
        }

        // Handle animation.
        if (isRunning && invalidate) {
            // Invalidating schedules the next draw, which keeps the animation going; otherwise
            // stop notifies listeners once and does nothing if already stopped.
            invalidateSelf()
        } else {
            stop()
        }
    }

    override fun setAlpha(alpha: Int) {
        // Values outside 0..255 throw IllegalArgumentException before the paint is touched.
        require(alpha in 0..255) { "Invalid alpha: $alpha" }
        paint.alpha = alpha
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = when {
        // Any alpha below 255 forces TRANSLUCENT, whatever pixelOpacity says.
        paint.alpha != 0xFF -> PixelFormat.TRANSLUCENT
        pixelOpacity == PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
        pixelOpacity == PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
        movie.isOpaque() -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth() = movie.width()

    override fun getIntrinsicHeight() = movie.height()

    override fun isRunning() = isRunning

    override fun start() {
        // Calling start again while running neither resets startTime nor notifies callbacks.
        if (isRunning) return

        isRunning = true
        startTime = SystemClock.uptimeMillis()
        val callbacks = this.callbacks
        for (index in callbacks.indices) {
            callbacks[index].onAnimationStart(this)
        }

        invalidateSelf()
    }

    override fun stop() {
        if (!isRunning) return

        isRunning = false
        val callbacks = this.callbacks
        for (index in callbacks.indices) {
            callbacks[index].onAnimationEnd(this)
        }
    }

    private fun drawBounds(bounds: Rect) {
        if (dstRect == bounds) return
        dstRect.set(bounds)

        val dstWidth = bounds.width()
        val dstHeight = bounds.height()
        val srcWidth = movie.width()
        val srcHeight = movie.height()
        if (srcWidth <= 0 || srcHeight <= 0) return

        val bitmapScale = ScaleCalculator.sizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
        // Without software scaling the factor is capped at 1; for example, a 100x100 movie in
        // 300x300 bounds with multiplier 3 still gets a 100x100 bitmap, and drawScale supplies the
        // 3.
        scaleFactor = if (softwareScalingEnabled) bitmapScale.toFloat() else bitmapScale.coerceAtMost(1.0).toFloat()

        val srcScaledWidth = (srcWidth * scaleFactor).toInt()
        val srcScaledHeight = (srcHeight * scaleFactor).toInt()
        val bitmap = Bitmap.createBitmap(srcScaledWidth, srcScaledHeight, config)
        // The old bitmap is recycled only after its replacement has been created.
        this.bitmap?.recycle()
        this.bitmap = bitmap
        this.canvas = Canvas(bitmap)

        if (softwareScalingEnabled) {
            drawScale = 1f
            translateX = 0f
            translateY = 0f
        } else {
            drawScale = ScaleCalculator.sizeMultiplier(srcScaledWidth, srcScaledHeight, dstWidth, dstHeight, scale).toFloat()
            // Centering: with 400x300 bounds, a 100x100 bitmap and a drawScale of 3, translateX =
            // left + (400 - 300) / 2 = left + 50 and translateY = top.
            translateX = bounds.left + (dstWidth - drawScale * srcScaledWidth) / 2
            translateY = bounds.top + (dstHeight - drawScale * srcScaledHeight) / 2
        }
    }

    private fun drawFrame(canvas: Canvas) {
        val outputCanvas = this.canvas ?: return
        val bitmap = this.bitmap ?: return

        // Render the current frame into the bitmap.
        outputCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val swCount = outputCanvas.save()
        try {
            outputCanvas.scale(scaleFactor, scaleFactor)
            movie.draw(outputCanvas, 0f, 0f, paint)
            // The optional picture is drawn over the frame in the same scaled space.
            picture?.draw(outputCanvas)
        } finally {
            outputCanvas.restoreToCount(swCount)
        }

        // Draw the bitmap.
        val count = canvas.save()
        try {
            // Translating before scaling keeps the offset in destination pixels, not scaled bitmap
            // pixels.
            canvas.translate(translateX, translateY)
            canvas.scale(drawScale, drawScale)
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    /**
     * A position change together with the time at which it happened.
     */
    class HistoricalChange(
        /**
         * The time when the position change occurred.
         */
        @JvmField var uptimeMillis: Long,

        /**
         * The packed position of the change.
         */
        @JvmField var position: Long,
    ) {

        override fun toString(): String {
            // The packed position is rendered through OffsetFormat rather than shown as a raw
            // Long.
            return "HistoricalChange(uptimeMillis=$uptimeMillis, position=${OffsetFormat.format(position)})"
        }
    }
}
