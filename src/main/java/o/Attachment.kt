/*
 * Models a feed attachment holding an optional title, subtitle, icon URL and AppScriptInfo action.
 * The action and an id are forwarded to the FeedComponent base. Through the public constructor,
 * each instance gets a fresh random id, and equals, hashCode and toString all include that id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * The id can only be supplied through this private constructor, so outside callers always get a
 * generated id.
 */
class Attachment private constructor(
    val title: String?,
    val subtitle: String?,
    val iconUrl: String?,
    val action: AppScriptInfo?,
    override val id: String,
) : FeedComponent(
    id,
    action,
) {

    /**
     * Creates a random UUID string for each call. Two attachments built from identical arguments
     * therefore still differ in id and compare unequal.
     */
    constructor(
        title: String?,
        subtitle: String?,
        iconUrl: String?,
        action: AppScriptInfo?,
    ) : this(title, subtitle, iconUrl, action, UUID.randomUUID().toString())

    /**
     * Returns the stored action unchanged, which may be null.
     */
    override fun write(): AppScriptInfo? = action

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (action != other.action) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String = "Attachment(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, action=$action, id=$id)"
}
