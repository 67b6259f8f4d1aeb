/*
 * Models a lead as a Serializable sealed hierarchy with two Jackson-mapped variants, one for leads
 * scanned by the current user and one for leads scanned by others. Both map the same
 * underscore-prefixed JSON fields onto the shared base properties. The companion constants name
 * the two scanned-by groups.
 */
package com.prirero.android.leads

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

sealed class Lead(
    open val id: String,
    open val representation: String = "",
    open val representationLine2: String? = null,
    open val representationImage: String? = null,
    open val scannedBy: String? = null
) : Serializable {

    /**
     * Unlike the base class, this variant makes scannedBy non-null. isSelected has no JsonProperty
     * and defaults to false.
     */
    data class MyLead(
        @JsonProperty("_id")
        override val id: String,
        @JsonProperty("_representation")
        override val representation: String = "",
        @JsonProperty("_representation_line2")
        override val representationLine2: String? = null,
        @JsonProperty("_representation_image")
        override val representationImage: String? = null,
        @JsonProperty("scanned_by")
        override val scannedBy: String,
        val isSelected: Boolean = false
    ) : Lead(id, representation, representationLine2, representationImage, scannedBy), Serializable

    /**
     * Here representation has no default, and representative is an extra required field.
     */
    data class OtherLead(
        @JsonProperty("_id")
        override val id: String,
        @JsonProperty("_representation")
        override val representation: String,
        @JsonProperty("_representation_line2")
        override val representationLine2: String? = null,
        @JsonProperty("_representation_image")
        override val representationImage: String? = null,
        @JsonProperty("scanned_by")
        override val scannedBy: String,
        @JsonProperty
        val representative: String
    ) : Lead(id, representation, representationLine2, representationImage, scannedBy), Serializable

    companion object {
        const val SCANNED_BY_ME = "me"
        const val SCANNED_BY_OTHERS = "others"
    }
}
