/*
 * Represents a labelled footer button with an optional image URL and script. An instance keeps its
 * id for life: the public constructor draws a random UUID, and applyFeature passes the existing id
 * to the private constructor, so restyled copies keep the same identity.
 */
package app

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class FooterAction private constructor(
        val label: String,
        val imageUrl: String?,
        val action: AppScriptInfo?,
        val id : String): FooterItem(id, action){

    constructor(label: String,
                imageUrl: String?,
                action: AppScriptInfo?) : this(label, imageUrl, action, UUID.randomUUID().toString())

    override fun itemAction(): AppScriptInfo? = action


    /**
     * featureType is not read, and a feature that is not a map returns this unchanged. Only String
     * values count, so a map holding "label" to 5 keeps the old label, and a missing icon_url
     * keeps the old image.
     */
    override fun applyFeature(feature: Any, featureType: String): FooterItem {
        if(feature !is Map<*, *>) return this // invalid feature format, ignore
        val newLabel = feature["label"] as? String ?: label
        val newImageUrl = feature["icon_url"] as? String

        return FooterAction(newLabel, newImageUrl ?: imageUrl, action, id)
    }

    override fun itemId(): String {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterAction) return false

        if (label != other.label) return false
        if (imageUrl != other.imageUrl) return false
        if (action != other.action) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "FooterAction(label=$label, imageUrl=$imageUrl, action=$action" + "" + id + ")"
    }
}
