package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Whether the activity's watermark overlay (R.id.watermark) shows for an event: it shows when the
 * event's configuration has a "watermark" entry that is not switched off.
 */
class WatermarkViewModel(private val event: PrireRoEvent?) {

    enum class WatermarkState {
        VISIBLE,
        GONE,
    }

    fun getWatermarkState(): WatermarkState {
        val setting = event?.config?.get("watermark") ?: return WatermarkState.GONE
        val enabled = when (setting) {
            is Boolean -> setting
            is Map<*, *> -> setting["enabled"] != false
            else -> true
        }
        return if (enabled) WatermarkState.VISIBLE else WatermarkState.GONE
    }

    fun watermarkState(): WatermarkState = getWatermarkState()
}
