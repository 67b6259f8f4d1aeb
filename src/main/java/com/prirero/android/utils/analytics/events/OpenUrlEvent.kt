/*
 * Analytics event whose property is a UrlProperty built from the opened url.
 */
package com.prirero.android.utils.analytics.events

import shared.UrlProperty

class OpenUrlEvent(val url: String) : Event("open_url_event"), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        property = UrlProperty(url)
    }
}
