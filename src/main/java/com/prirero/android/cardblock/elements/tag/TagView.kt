package com.prirero.android.cardblock.elements.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tag (chip) label: text on a rounded background with a thin stroke, both coloured by the
 * caller (e.g. the header filters of a list screen).
 */
class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val density = context.resources.displayMetrics.density
    private val background = GradientDrawable().apply {
        cornerRadius = 16 * density
        setStroke(density.toInt().coerceAtLeast(1), 0)
    }
    private var strokeColor = 0

    init {
        gravity = Gravity.CENTER
        val horizontal = (12 * density).toInt()
        val vertical = (6 * density).toInt()
        setPadding(horizontal, vertical, horizontal, vertical)
        setBackground(background)
    }

    fun setTagBackgroundColor(color: Int) {
        background.setColor(color)
        invalidate()
    }

    fun setTagStrokeColor(color: Int) {
        strokeColor = color
        background.setStroke(density.toInt().coerceAtLeast(1), strokeColor)
        invalidate()
    }
}
