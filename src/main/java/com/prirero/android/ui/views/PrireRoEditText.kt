/*
 * Wraps an AutoCompleteTextView with an optional tinted icon, a divider, a progress bar and a
 * container in one inflated layout, styled from the EditTextField attributes. The constructor
 * reads those attributes into private fields, pushes them onto the child views, then installs a
 * text watcher. Later setters update a field and its view together. The watcher tracks whether the
 * typed content differs from the last text set through XML or setText, and reports each transition
 * to an optional TextStateListener. Suggestion support is delegated to the inner view through the
 * adapter, threshold, anchor and item-click setters.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.prirero.sanofi17.R

class PrireRoEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Stored in XML as the integer in value. Only PICKER changes the layout, by showing the
     * container at construction.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0),
        SUGGESTIONS(1),
        PICKER(2)
    }

    @JvmField
    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    @JvmField
    val container: LinearLayout
    private val progressBar: ProgressBar
    /**
     * Baseline for change tracking: the text from XML or from the last setText call, with null
     * compared as an empty string.
     */
    private var text: String? = null
    private var hint: String? = null
    private var iconRes = 0
    private var textColor = -570425344
        private set
    private var hintColor = -6579301
        private set
    private var iconColor = -11908534
        private set
    private var dividerColor = -1644826
        private set
    /**
     * Not read from the attributes, so it changes only through setProgressBarColor.
     */
    private var progressBarColor = -307435
        private set
    private var maxLines = 1
        private set
    private var focusableInTouchMode = true
        private set
    private var imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        private set
    private var inputType = InputType.TYPE_CLASS_TEXT
        private set
    private var mode = Mode.EDIT_TEXT
        private set
    private var textStateListener: TextStateListener? = null
    /**
     * Current side of the two-state machine that afterTextChanged drives and setText resets.
     */
    private var textState = TextState.UNCHANGED

    init {
        FrameLayout.inflate(context, 2131624051, this)
        // The !! makes construction throw if the inflated layout lacks any of these ids.
        editText = findViewById(R.id.edit_text)!!
        icon = findViewById(com.datadog.android.R.id.icon)!!
        divider = findViewById(R.id.divider)!!
        container = findViewById(R.id.container)!!
        progressBar = findViewById(R.id.progressBar)!!

        // The attributes of the EditTextField styleable
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.EditTextField, 0, 0)
        // Each default here matches its field initializer, so an absent attribute leaves that
        // value as declared.
        try {
            text = a.getString(R.styleable.EditTextField_android_text)
            hint = a.getString(R.styleable.EditTextField_android_hint)
            iconRes = a.getResourceId(R.styleable.EditTextField_android_icon, 0)
            textColor =
                a.getColor(R.styleable.EditTextField_android_textColor, -570425344)
            hintColor =
                a.getColor(R.styleable.EditTextField_hintColor, -6579301)
            iconColor =
                a.getColor(R.styleable.EditTextField_iconColor, -11908534)
            dividerColor =
                a.getColor(R.styleable.EditTextField_dividerColor, -1644826)
            maxLines = a.getInt(R.styleable.EditTextField_android_maxLines, 1)

            focusableInTouchMode = a.getBoolean(R.styleable.EditTextField_android_focusableInTouchMode, true)
            imeOptions = a.getInt(
                R.styleable.EditTextField_android_imeOptions,
                EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            )
            inputType = a.getInt(R.styleable.EditTextField_android_inputType, InputType.TYPE_CLASS_TEXT)
            // A mode value that matches no entry leaves mode at EDIT_TEXT. For example, 2 selects
            // PICKER and 5 selects nothing.
            if (a.hasValue(R.styleable.EditTextField_mode)) {
                val modeValue = a.getInt(R.styleable.EditTextField_mode, 0)
                for (m in Mode.values()) {
                    if (modeValue == m.value) {
                        mode = m
                        break
                    }
                }
            }
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle()
        }

        editText.setText(text)
        editText.hint = hint
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.maxLines = maxLines
        editText.isFocusableInTouchMode = focusableInTouchMode
        editText.imeOptions = imeOptions
        editText.inputType = inputType

        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }

        divider.setBackgroundColor(dividerColor)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The listener hears only transitions. With baseline "abc", typing "abcd" moves to
                // MODIFIED and calls onModified once, and further edits stay silent. Deleting back
                // to "abc" returns to UNCHANGED and calls onUnchanged.
                when (textState) {
                    TextState.UNCHANGED -> if (s.toString() != (text ?: "")) {
                        textState = TextState.MODIFIED
                        textStateListener?.onModified()
                    }

                    TextState.MODIFIED -> if (s.toString() == (text ?: "")) {
                        textState = TextState.UNCHANGED
                        textStateListener?.onUnchanged()
                    }

                    else -> {}
                }
            }
        })

        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)
        // Other modes leave the container at the visibility set by the inflated layout.
        if (mode == Mode.PICKER) {
            container.visibility = VISIBLE
        }
    }

    /**
     * Assigning the baseline before editText.setText lets the watcher compare the new content with
     * the new value, so it never reports MODIFIED here. The listener then always hears
     * onUnchanged.
     */
    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        textState = TextState.UNCHANGED
        textStateListener?.onUnchanged()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        editText.hint = hint
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.maxLines = maxLines
    }

    /**
     * Only visibility and drawable change here. The tint is whatever color filter init or
     * setIconColor left on the ImageView.
     */
    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
        } else {
            icon.visibility = View.GONE
        }
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        editText.setTextColor(color)
    }

    fun setHintColor(color: Int) {
        this.hintColor = color
        editText.setHintTextColor(color)
    }

    fun setIconColor(color: Int) {
        this.iconColor = color
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(color: Int) {
        this.dividerColor = color
        divider.setBackgroundColor(color)
    }

    fun setProgressBarColor(color: Int) {
        this.progressBarColor = color
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun setTextStateListener(listener: TextStateListener) {
        textStateListener = listener
    }

    /**
     * Takes a view id that the suggestion drop-down positions itself under.
     */
    fun setDropDownAnchor(anchor: Int) {
        editText.dropDownAnchor = anchor
    }

    fun setAdapter(adapter: ArrayAdapter<*>?) {
        editText.setAdapter(adapter)
    }

    /**
     * Minimum number of typed characters before the adapter's suggestions are shown.
     */
    fun setThreshold(threshold: Int) {
        editText.threshold = threshold
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = onItemClickListener
    }

    fun setContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    /**
     * Overrides the visibility chosen from mode at construction.
     */
    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }

    enum class TextState {
        MODIFIED, UNCHANGED
    }

    /**
     * Callbacks arrive on each TextState transition and after every setText call.
     */
    interface TextStateListener {
        fun onModified()
        fun onUnchanged()
    }
}
