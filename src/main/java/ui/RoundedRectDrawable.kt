/*
 * Draws rounded rectangles around the rects in its owner's config and sizes itself to cover them,
 * as a TransformableDrawable. transform maps each config rect through the given matrix into
 * mRects, picks one corner radius for all of them and sets the integer bounds to their union. draw
 * then paints mRects, so the rects only have a position after transform has run. When the
 * constructor flag is true, the first draw starts a short out-and-back animation, and every rect
 * also gets a border.
 */
package ui

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import com.pspdfkit.annotations.AnnotationType

internal class RoundedRectDrawable(private val mTarget: RoundedRectOwner, annotationUriType: Boolean) : TransformableDrawable() {
    /**
     * Holds one reusable RectF per config rect, created at construction; transform overwrites
     * entry i from config rect i.
     */
    private val mRects: MutableList<RectF> = ArrayList(this.mTarget.config.rects.size)
    /**
     * Stays true only until the first draw, which clears it so the animation starts once per
     * drawable.
     */
    private var mAnimating: Boolean = annotationUriType

    val drawBorder: Boolean

    /**
     * Extra outward padding that draw adds on top of the transformed rect; a value of 3 turns left
     * 10 / right 20 into 7 / 27.
     */
    var insetAmount: Float = 0.toFloat()
    var noteSize: Int = 0
    var scale: Float = 0.toFloat()
    var maxSize: Int = 0
    var targetInset: Int = 0
    var insetX: Int = 0
    var minRadius: Int = 0
    var insetY: Int = 0
    private var currentRadius: Float = 0.toFloat()

    init {
        this.drawBorder = annotationUriType

        var i = 0
        val max = this.mTarget.config.rects.size

        while (i < max) {
            this.mRects.add(RectF())
            ++i
        }

    }

    override fun draw(canvas: Canvas) {
        if (this.mAnimating) {
            this.mAnimating = false
            // Animates from 0 to targetInset over 150 ms and then back again (repeatMode 2 is
            // REVERSE, and repeatCount 1 gives one reversal). The update listener is given this
            // drawable, and invalidateSelf requests the next frame.
            val animator = ValueAnimator.ofFloat(0.0f, this.targetInset.toFloat())
            animator.addUpdateListener(ReadTextListener(this))
            animator.duration = 150L
            animator.interpolator = DecelerateInterpolator()
            animator.repeatMode = 2
            animator.repeatCount = 1
            animator.start()
            this.invalidateSelf()
        }

        val iterator = this.mRects.iterator()

        while (iterator.hasNext()) {
            val rect = iterator.next()
            // Reuses one static scratch rect, so mRects stays unpadded between frames and no rect
            // is allocated per frame.
            val rectF = TEMP_RECT
            rectF.set(rect)
            if (this.insetAmount != 0.0f) {
                rectF.inset(-this.insetAmount, -this.insetAmount)
            }

            // Both paints belong to the companion, so their color and stroke settings are shared
            // by every instance. The fill blends with MULTIPLY and the border with OVERLAY.
            canvas.drawRoundRect(rectF, this.currentRadius, this.currentRadius, fillPaint)
            if (this.drawBorder) {
                canvas.drawRoundRect(rectF, this.currentRadius, this.currentRadius, strokePaint)
            }
        }

    }

    override fun transform(matrix: Matrix) {
        super.transform(matrix)
        // The radius starts at minRadius and only grows, so the largest rect decides the single
        // radius that all rects use.
        this.currentRadius = this.minRadius.toFloat()
        val rectF = RectF()

        var i = 0
        val max = this.mTarget.config.rects.size

        while (i < max) {
            val transformedRect = this.mRects[i]
            rectF.set(this.mTarget.config.rects[i])
            if (this.mTarget.overlay != null) {
                // A negative dx widens the rect by insetX on each side, and a positive dy shortens
                // it by the same amount, before mapping. Without an overlay, insetY is used
                // instead.
                rectF.inset(-this.insetX.toFloat(), this.insetX.toFloat())
            } else {
                rectF.inset(-this.insetY.toFloat(), this.insetY.toFloat())
            }

            transformedRect.set(rectF)
            matrix.mapRect(transformedRect)
            val fragments = this.mTarget.overlay
            if (fragments != null && fragments.annotationType() == AnnotationType.NOTE) {
                // A note annotation becomes a square around the mapped centre. With noteSize 32
                // and insetX 4, the half-side is 20, giving a 40 by 40 square.
                val noteAnnotationSize = this.noteSize / 2 + this.insetX
                val centerX = transformedRect.centerX()
                val centerY = transformedRect.centerY()
                val noteAnnotationSizeFloat = noteAnnotationSize.toFloat()
                transformedRect.set(centerX - noteAnnotationSizeFloat, centerY - noteAnnotationSizeFloat, transformedRect.centerX() + noteAnnotationSizeFloat, transformedRect.centerY() + noteAnnotationSizeFloat)
            }

            // Each rect's radius is height*scale, capped at maxSize, then raised to at least
            // minRadius. For example, height 40, scale 0.25, maxSize 8 and minRadius 4 give 8.
            this.currentRadius = Math.max(this.currentRadius, Math.max(this.minRadius.toFloat(), Math.min(transformedRect.height() * this.scale, this.maxSize.toFloat())))
            // Left and top truncate while right and bottom round up, so for positive coordinates
            // the integer bounds cover the float rect: 10.6..20.2 becomes 10..21.
            val left = transformedRect.left.toInt()
            val top = transformedRect.top.toInt()
            val right = Math.ceil(transformedRect.right.toDouble()).toInt()
            val bottom = Math.ceil(transformedRect.bottom.toDouble()).toInt()
            // The first rect replaces the old bounds and later rects are unioned in; with no
            // config rects, the bounds keep their previous value.
            if (i == 0) {
                this.bounds.set(left, top, right, bottom)
            } else {
                this.bounds.union(left, top, right, bottom)
            }

            ++i
        }

    }

    override fun getOpacity(): Int {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3
    }

    /**
     * Alpha and color filters are ignored; the look comes only from the shared paints.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    companion object {
        private val TEMP_RECT: RectF = RectF()
        val fillPaint: Paint = Paint()
        val strokePaint: Paint = Paint()

        init {
            val overlayMode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            val multiplyMode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            fillPaint.style = Paint.Style.FILL
            fillPaint.xfermode = multiplyMode
            strokePaint.style = Paint.Style.STROKE
            strokePaint.xfermode = overlayMode
        }
    }
}
