package com.prirero.android.utils.image

import android.widget.ImageView

/** A theme's image "scale_mode" as an ImageView scale type. */
enum class ScaleMode(val key: String, val scaleType: ImageView.ScaleType) {
    ASPECT_FIT("aspect_fit", ImageView.ScaleType.FIT_CENTER),
    ASPECT_FILL("aspect_fill", ImageView.ScaleType.CENTER_CROP),
    SCALE_TO_FILL("scale_to_fill", ImageView.ScaleType.FIT_XY),
    CENTER("center", ImageView.ScaleType.CENTER);

    companion object {
        /** Any other value gives ASPECT_FIT. */
        @JvmStatic
        fun fromString(value: String?): ScaleMode =
            values().firstOrNull { it.key.equals(value, ignoreCase = true) } ?: ASPECT_FIT
    }
}
