/*
 * Models a feed author with an avatar, a title, a subtitle, optional FeedInfo, an initials flag
 * and an AppScriptInfo action. The action and id go to the FeedComponent base, and write returns
 * that action. Equality and hashing cover every field, including the id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Only shouldShowUserInitials and action lack defaults, so every caller must pass them. The id
 * defaults to a random UUID, but a caller may pass a fixed one so that separately built authors
 * can compare equal.
 */
class Author(
    val avatarUrl: String? = null,
    val authorTitle: String? = null,
    val authorSubtitle: String? = null,
    val feedInfo: FeedInfo? = null,
    val shouldShowUserInitials: Boolean,
    val action: AppScriptInfo?,
    override val id: String = UUID.randomUUID().toString(),
) : FeedComponent(
    id,
    action,
) {

    /**
     * Hands back the stored action as is, and the result is null when no action was given.
     */
    override fun write(): AppScriptInfo? = action

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Author) return false

        if (avatarUrl != other.avatarUrl) return false
        if (authorTitle != other.authorTitle) return false
        if (authorSubtitle != other.authorSubtitle) return false
        if (feedInfo != other.feedInfo) return false
        if (shouldShowUserInitials != other.shouldShowUserInitials) return false
        if (action != other.action) return false
        // Because id is compared, two authors with identical display fields but default random ids
        // are unequal.
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avatarUrl?.hashCode() ?: 0
        result = 31 * result + (authorTitle?.hashCode() ?: 0)
        result = 31 * result + (authorSubtitle?.hashCode() ?: 0)
        result = 31 * result + (feedInfo?.hashCode() ?: 0)
        // The flag adds 1 when true and 0 when false. So two authors differing only in this flag
        // have hashes that differ by 31 multiplied by itself twice, before the 32-bit Int overflow
        // wraps the value.
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Author(avatarUrl=$avatarUrl, " +
            "authorTitle=$authorTitle, " +
            "authorSubtitle=$authorSubtitle, " +
            "feedInfo=$feedInfo, " +
            "shouldShowUserInitials=$shouldShowUserInitials, " +
            "action=$action, " +
            "id=$id)"
    }
}
