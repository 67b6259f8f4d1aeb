/*
 * Holds an id, an optional AppScriptInfo action and a MediaTextConfig, and compares, hashes and
 * prints instances by those three values, like a data class.
 */
package o

import com.prirero.android.models.AppScriptInfo

class MediaTextElement(
    private val id: String,
    private val action: AppScriptInfo?,
    private val config: MediaTextConfig
) : MediaElement(id, action) {

    override fun id(): String {
        return this.id
    }

    override fun action(): AppScriptInfo? {
        return this.action
    }

    fun config(): MediaTextConfig {
        return this.config
    }

    override fun equals(other: Any?): Boolean {
        // The same reference is equal at once; otherwise the other object must be a
        // MediaTextElement whose id, action (null matching null) and config all match.
        if (this !== other) {
            if (other !is MediaTextElement) {
                return false
            }
            if (id() != other.id()) {
                return false
            }
            if (action() != other.action()) {
                return false
            }
            if (config() != other.config()) {
                return false
            }
            return true
        }
        return true
    }

    override fun hashCode(): Int {
        val result: Int = id().hashCode()
        // A null action hashes as 0, so two elements with null actions still hash alike.
        val actionHash: Int = action()?.hashCode() ?: 0
        val configHash: Int = config().hashCode()
        // For id hash 1, action hash 2 and config hash 3, this gives 31*(31*1+2)+3 = 1026.
        return (31 * ((31 * result) + actionHash)) + configHash
    }

    override fun toString(): String {
        val str = buildString {
            append("MediaTextElement(id=")
            append(id())
            append(", action=")
            append(action())
            append(", config=")
            append(config())
            append(')')
        }
        return str
    }
}
