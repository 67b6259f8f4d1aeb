package com.prirero.android.utils.analytics.events

import org.json.JSONObject

/**
 * An event with a free name whose properties are sent as given.
 */
class CustomEvent(name: String, val customProperties: JSONObject) : Event(name), AnalyticEvent
