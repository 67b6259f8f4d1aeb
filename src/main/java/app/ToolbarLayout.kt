package app

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The horizontal bar that holds the toolbar items of a nav document. Spaces between the items
 * are recorded in [spaces]: a fixed space has its own width, a flexible one takes what is left.
 */
class ToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val spaces = mutableListOf<View>()

    /** Set once a flexible space was added, so the items end up spread over the bar. */
    var needsTrailingSpace = false

    class FixedSpace(context: Context, width: Int) : View(context) {
        init {
            layoutParams = LayoutParams(width, LayoutParams.MATCH_PARENT)
        }
    }

    class FlexibleSpace(context: Context) : View(context) {
        init {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
    }
}
