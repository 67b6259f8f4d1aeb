package o

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize

/**
 * The scanner's QR code and avatar image: an image with rounded corners (or a circle) and an
 * optional border, drawn by Material's ShapeableImageView.
 */
class QrImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    /** Corner radius in pixels. */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            shapeAppearanceModel = shapeAppearanceModel.withCornerSize(value)
        }

    var borderColor: Int = 0
        set(value) {
            field = value
            strokeColor = ColorStateList.valueOf(value)
        }

    /** Border width in pixels. */
    var borderWidth: Float = 0f
        set(value) {
            field = value
            strokeWidth = value
            val inset = (value / 2).toInt()
            setContentPadding(inset, inset, inset, inset)
        }

    /** A circle (true) or the corner radius (false). */
    fun setOval(oval: Boolean) {
        shapeAppearanceModel = if (oval) {
            shapeAppearanceModel.withCornerSize(RelativeCornerSize(0.5f))
        } else {
            shapeAppearanceModel.withCornerSize(cornerRadius)
        }
    }
}
