package com.prirero.android.domain.data.model.node

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * What the event's node answers about itself when the event is opened; kept on the event for the
 * session. Its fields are kept as the node sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NodeInfo : Serializable {
    val values: MutableMap<String, Any?> = LinkedHashMap()

    @JsonAnySetter
    fun set(key: String, value: Any?) {
        values[key] = value
    }

    /** The error body the node sends with a failed call. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ServiceErrorInfo(
        @JsonProperty("error_code") val errorCode: Int? = null,
        @JsonProperty("error_message") val errorMessage: String? = null,
    ) : Serializable

    /** An activation that also sets one of the person's fields (e.g. the e-mail) on the event. */
    data class ActivationPlus(
        val paxField: String?,
        val paxValue: String?,
    ) : Serializable
}
