package com.prirero.android.modules.feed.toolbar

import android.content.Context
import android.view.View
import android.widget.TextView
import com.prirero.sanofi17.R

/**
 * The action buttons of a feed block's footer (such as "Like"); the first button can drop its
 * left padding, and the buttons their right padding, to line up with the text above.
 */
class FooterToolbarAction(context: Context) : FooterToolbarText(context) {

    override val textSizeRes: Int = R.dimen.footer_toolbar_text_size

    var removeLeftParentPadding = false

    var removeRightParentPadding = false

    override fun apply(button: View, label: TextView, position: Int) {
        super.apply(button, label, position)
        val left = if (removeLeftParentPadding && position == 0) 0 else button.paddingLeft
        val right = if (removeRightParentPadding) 0 else button.paddingRight
        button.setPadding(left, button.paddingTop, right, button.paddingBottom)
    }
}
