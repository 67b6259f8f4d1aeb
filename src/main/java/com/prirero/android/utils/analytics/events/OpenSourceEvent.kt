/*
 * Timed navigation event that reports the open source info page by setting a fixed page name on a
 * NavProperty.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.utils.analytics.properties.NavProperty

class OpenSourceEvent : TimedEvent("nav_evt") {

    init {
        initProperty()
    }

    private fun initProperty() {
        val data = NavProperty()
        data.pageName = "open_source_info"
        super.setProperty(data)
    }
}
