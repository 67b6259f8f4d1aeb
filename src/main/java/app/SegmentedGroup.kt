package app

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.Themer

/**
 * A segmented control of the toolbar: a row of [Segment]s of which one is selected.
 */
class SegmentedGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val buttons = mutableListOf<Segment>()

    /** Selects [segment] and clears the selection of the other segments. */
    fun segmentAdded(segment: Segment) {
        for (button in buttons) {
            button.isSelected = button === segment
        }
    }

    class Segment(context: Context, label: String?) : AppCompatButton(context) {
        init {
            text = label
        }

        companion object {
            fun applyTheme(button: Segment, themeData: JsonNode) {
                Themer.applyButton("bar_button", button, themeData)
            }
        }
    }
}
