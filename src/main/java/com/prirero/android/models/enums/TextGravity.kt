package com.prirero.android.models.enums

import android.view.Gravity

/** A theme's horizontal text "alignment" ("left", "center", "right") as a TextView gravity. */
enum class TextGravity(val dbString: String, val gravity: Int) {
    LEFT("left", Gravity.START or Gravity.CENTER_VERTICAL),
    CENTER("center", Gravity.CENTER),
    RIGHT("right", Gravity.END or Gravity.CENTER_VERTICAL),
    UNDEFINED("", Gravity.NO_GRAVITY);

    companion object {
        /** Any other value, an empty one included, gives UNDEFINED. */
        @JvmStatic
        fun fromDbStrig(value: String?): TextGravity =
            values().firstOrNull { it != UNDEFINED && it.dbString.equals(value, ignoreCase = true) } ?: UNDEFINED
    }
}
