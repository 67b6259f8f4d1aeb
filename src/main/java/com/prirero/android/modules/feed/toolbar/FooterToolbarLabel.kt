package com.prirero.android.modules.feed.toolbar

import android.content.Context
import com.prirero.sanofi17.R

/** The labels of a feed block's footer block (such as "3 comments"). */
class FooterToolbarLabel(context: Context) : FooterToolbarText(context) {
    override val textSizeRes: Int = R.dimen.footer_block_text_size
}
