/*
 * Builds the composer in code rather than from a layout: the constructor lays out a text field and
 * a send button side by side, and a click is passed to whichever listener was set last. Colours
 * stay at their defaults unless applyContrastMode is called.
 */
package o

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/**
 * The message composer of the conversation and new-message screens: a multi-line text field with
 * a send button. A click on the button tells the [Listener]; the text stays until the owner
 * clears it.
 */
class ActionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface Listener {
        fun onSend()
    }

    /**
     * Public so that owners can read and clear the typed text directly; the setters below only
     * forward to it.
     */
    val editText: EditText = EditText(context)

    val button: ImageView = ImageView(context)

    /**
     * Null until setListener is called, so clicks before that do nothing; passing null detaches
     * the owner again.
     */
    private var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // The field grows with its text up to five lines and then scrolls.
        editText.maxLines = 5
        // A width of 0 with weight 1 lets the field take all the width the button leaves.
        addView(editText, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        button.setImageResource(android.R.drawable.ic_menu_send)
        // Converts 8dp to pixels: on a screen of density 2.0 the padding is 16 px on each side.
        val padding = (8 * resources.displayMetrics.density).toInt()
        button.setPadding(padding, padding, padding, padding)
        addView(button, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        button.setOnClickListener { listener?.onSend() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint
    }

    fun setEditTextContentDescription(description: CharSequence?) {
        editText.contentDescription = description
    }

    fun setButtonContentDescription(description: CharSequence?) {
        button.contentDescription = description
    }

    /** Colours the text, hint and send button for a non-default contrast appearance. */
    fun applyContrastMode(contrastModeHelper: ContrastModeHelper) {
        // White, gray and white are the defaults handed to the helper for text, hint and button.
        editText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
        editText.setHintTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2, Color.GRAY))
        button.imageTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Primary, Color.WHITE))
    }
}
