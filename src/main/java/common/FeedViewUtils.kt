package common

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.helpers.ThemeHelper

/** Pieces of the feed blocks' inner lists: the lines between inline blocks and the "load previous" button. */
object FeedViewUtils {

    private const val DEFAULT_SEPARATOR_COLOR = 0xFFE6E6E6.toInt()

    /** Adds a line, one dp high, at the end of [layout]; [color] is a theme colour, the default line colour when empty. */
    @JvmStatic
    fun createSeparatorForView(layout: LinearLayout, color: String) {
        val separator = View(layout.context)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, layout.resources.displayMetrics).toInt()
        separator.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxOf(height, 1))
        separator.setBackgroundColor(ThemeHelper.getInstance().parseColor(color, DEFAULT_SEPARATOR_COLOR))
        layout.addView(separator)
    }

    /** Makes [view] a flat tappable text button of the feed. */
    @JvmStatic
    fun setupView(view: TextView) {
        view.isClickable = true
        view.isFocusable = true
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
