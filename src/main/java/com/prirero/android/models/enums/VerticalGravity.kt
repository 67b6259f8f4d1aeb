package com.prirero.android.models.enums

import android.widget.RelativeLayout

/** A theme's "alignment_vertical" ("top", "center", "bottom") as a RelativeLayout rule. */
enum class VerticalGravity(val dbString: String, val alignmentRule: Int) {
    TOP("top", RelativeLayout.ALIGN_PARENT_TOP),
    CENTER("center", RelativeLayout.CENTER_VERTICAL),
    BOTTOM("bottom", RelativeLayout.ALIGN_PARENT_BOTTOM);

    companion object {
        /** Any other value gives CENTER. */
        @JvmStatic
        fun fromDbStrig(value: String?): VerticalGravity =
            values().firstOrNull { it.dbString.equals(value, ignoreCase = true) } ?: CENTER
    }
}
