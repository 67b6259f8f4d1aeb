package com.prirero.android.modules.feed.toolbar

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * How the buttons of a feed block's footer look ([com.prirero.android.models.AppScriptButton.addAction]):
 * the size and colour of their labels and the padding beside them.
 */
abstract class FooterToolbarText(protected val context: Context) {

    private var textColor: Int? = null

    /** The size of the labels. */
    protected abstract val textSizeRes: Int

    fun setTextColor(color: Int) {
        textColor = color
    }

    /** Styles [button], whose label is [label], added as the [position]th button of its row. */
    open fun apply(button: View, label: TextView, position: Int) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSizeRes))
        textColor?.let { label.setTextColor(it) }
    }
}
