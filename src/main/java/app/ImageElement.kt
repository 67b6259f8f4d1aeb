/*
 * An Element that also carries an image URL. Equality, hashing and the string form all cover
 * exactly id, action, config and url.
 */
package app

import com.prirero.android.models.AppScriptInfo

class ImageElement(
    override val id: String,
    override val action: AppScriptInfo?,
    val config: ImageConfig,
    val url: String
) : Element(id, action, config) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality needs the same type plus matching id, action, config and url.
        if (other !is ImageElement) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (action != other.action) {
            return false
        }
        if (config != other.config) {
            return false
        }
        return url == other.url
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null action hashes as 0, consistent with equals treating two null actions as equal.
        result = result * 31 + (action?.hashCode() ?: 0)
        result = result * 31 + config.hashCode()
        // Each step multiplies by 31 before adding, so swapping field values usually changes the
        // hash.
        return result * 31 + url.hashCode()
    }

    override fun toString(): String {
        return StringBuilder().append("ImageElement(id=").append(id).append(", action=").append(action).append(", config=").append(config).append(", url=").append(url).append(")").toString()
    }
}
