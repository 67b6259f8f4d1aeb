package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** The session the event's node opens for the person; kept as the node sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class Session : Serializable {
    @get:JsonAnyGetter
    val values: MutableMap<String, Any?> = LinkedHashMap()

    @JsonAnySetter
    fun set(key: String, value: Any?) {
        values[key] = value
    }
}
