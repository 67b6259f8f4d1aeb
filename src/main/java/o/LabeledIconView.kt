/*
 * A frame layout that inflates a text, icon and divider row into itself, styles them from XML
 * attributes once at construction, and lets code restyle each part later. Every setter stores the
 * value in its field and applies it to the child view at once.
 */
package o

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.prirero.sanofi17.R

class LabeledIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyle,
) {
    private val textView: TextView
    private val iconView: ImageView
    private val divider: View

    private var text: String? = null
    private var iconRes = 0

    /**
     * These are the defaults, because getColor returns the current value when the attribute is
     * absent.
     */
    @ColorInt
    private var textColor: Int = 0xDE000000.toInt()

    @ColorInt
    private var iconColor: Int = 0xFF4A4A4A.toInt()

    @ColorInt
    private var dividerColor: Int = 0xFFE6E6E6.toInt()

    init {
        inflate(
            context,
            R.layout.sp_labeled_view,
            this,
        )

        textView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)
        divider = findViewById(R.id.divider)

        // Called with 0 for both default-style arguments, so defStyle affects only the FrameLayout
        // superclass.
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LabeledIconView,
            0,
            0,
        )

        // Styleable indices: 3 text, 0 icon, 4 text color, 1 icon color, 2 divider color
        try {
            text = styledAttributes.getString(3)
            iconRes = styledAttributes.getResourceId(0, 0)

            textColor = styledAttributes.getColor(
                4,
                textColor,
            )

            iconColor = styledAttributes.getColor(
                1,
                iconColor,
            )

            dividerColor = styledAttributes.getColor(
                2,
                dividerColor,
            )
        } finally {
            // Placed in finally so the TypedArray is recycled even if a read throws; it must not
            // be used afterwards.
            styledAttributes.recycle()
        }

        textView.text = text
        textView.setTextColor(textColor)

        // Resource id 0 means no icon, so the view is hidden instead of being left with an empty
        // image.
        if (iconRes != 0) {
            iconView.visibility = VISIBLE
            iconView.setImageResource(iconRes)
            // SRC_ATOP tints the drawable's opaque pixels with iconColor while keeping its shape.
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            iconView.visibility = GONE
        }

        divider.setBackgroundColor(dividerColor)
    }

    fun setText(value: String) {
        text = value
        textView.text = value
    }

    fun setIconRes(value: Int) {
        iconRes = value

        if (iconRes != 0) {
            iconView.visibility = VISIBLE
            iconView.setImageResource(value)
        } else {
            iconView.visibility = GONE
        }
    }

    fun setTextColor(@ColorInt value: Int) {
        textColor = value
        textView.setTextColor(value)
    }

    fun setIconColor(@ColorInt value: Int) {
        iconColor = value
        iconView.setColorFilter(value, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(@ColorInt value: Int) {
        dividerColor = value
        divider.setBackgroundColor(value)
    }
}
