/*
 * Analytics event for picture-in-picture navigation that wraps duration, display state and
 * optional extra analytics parameters into a PipProperty.
 */
package com.prirero.android.utils.analytics.events

import shared.PipProperty

class PictureInPictureEvent(
        duration: Long,
        state: State,
        analyticsParams: Map<String, Any?>?
) : Event("nav_pip_evt") {

    init {
        initProperty(duration, state, analyticsParams)
    }

    private fun initProperty(duration: Long, state: State, analyticParams: Map<String, Any?>?) {
        val data = PipProperty(duration, state, analyticParams)
        super.setProperty(data)
    }

    /**
     * States the event can report, each with the string value it carries.
     */
    enum class State(val value: String) {
        ACTIVE("active"),
        THEATRE("theatre")
    }
}
