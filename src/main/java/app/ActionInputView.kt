package app

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.sanofi17.R

/** Text field with an action button that notifies a [Listener] when clicked. */
class ActionInputView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Listener used to handle clicks on the button.
     */
    interface Listener {

        /**
         * Notify this event to the listener.
         */
        fun onAction()
    }

    /**
     * Contrast mode colors, also used to tint the button while text is entered.
     */
    private val contrastHelper = contrastModeHelper()
    lateinit var editText: EditText
    private lateinit var button: ImageView
    private var listener: Listener? = null

    /**
     * contrastHelper is declared above this block, so it is already initialized when the text
     * watcher reads it.
     */
    init {
        // Layout holding the edit text and the button
        inflate(context, 2131623964, this)
        editText = findViewById(R.id.edit_text)
        button = findViewById(R.id.button)
        // The listener is read on each click, so a listener set later still takes effect; with no
        // listener, clicks do nothing.
        button.setOnClickListener { listener?.onAction() }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This also runs after setText, so programmatic text retints the button as well as
                // typing.
                if (s == null || s.isEmpty()) {
                    // Tint for an empty field
                    button.setColorFilter(
                        ColorResolver.getColor(this@ActionInputView.context, 2131099796),
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    // A non-default contrast appearance overrides the resource tint with
                    // Foreground1.
                    button.setColorFilter(
                        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            contrastHelper.resolveColor(ContrastModeColor.Foreground1)
                        } else {
                            // Tint for a field with text
                            ColorResolver.getColor(this@ActionInputView.context, 2131099794)
                        },
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        })
    }

    /**
     * Chains to the two-argument constructor with no attributes and a default style of 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Use to start listening to click events.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Style the background and editText regarding contrast mode if it has been enabled (by default not)
     */
    fun applyContrast(helper: ContrastModeHelper) {
        // Default appearance keeps the layout's own background and text colors.
        if (helper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }
        findViewById<View>(R.id.rootCL).background.setTint(helper.resolveColor(ContrastModeColor.Background2))
        editText.setTextColor(helper.resolveColor(ContrastModeColor.Foreground1))
    }

    /**
     * Use to show or hide the button
     */
    fun setButtonEnabled(enabled: Boolean) {
        // GONE also removes the button's space from the layout; clickability is turned off
        // alongside.
        button.visibility = if (enabled) VISIBLE else GONE
        button.isClickable = enabled
    }

    /**
     * Use to change the hint of the editText.
     */
    fun setHint(hint: String?) {
        editText.hint = hint
    }

    /**
     * Use to set the text of the editText.
     */
    fun setText(text: String?) {
        // Triggers afterTextChanged, so the button tint follows the new text.
        editText.setText(text)
    }

    /**
     * Use to manage accessibility in the editText.
     */
    fun setEditTextContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    /**
     * Use to manage accessibility in the button.
     */
    fun setButtonContentDescription(contentDescription: String) {
        button.contentDescription = contentDescription
    }
}
