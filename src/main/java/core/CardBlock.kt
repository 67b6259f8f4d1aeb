/*
 * Holds an id, a sequence of BlockItem values, a JsonNode theme and an optional AppScriptInfo
 * action, and compares blocks by value across all four fields.
 */
package core

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

class CardBlock(id: String, data: Sequence<BlockItem>, theme: JsonNode, action: AppScriptInfo?) :
    ThemedSequenceHolder(id, data, theme) {
    /**
     * Private backing fields keep the constructor arguments, and the overridden properties below
     * read from them.
     */
    private val idValue: String = id
    private val dataValue: Sequence<BlockItem> = data
    private val themeValue: JsonNode = theme
    val action: AppScriptInfo? = action

    override val id: String
        get() = idValue

    override val data: Sequence<BlockItem>
        get() = dataValue

    override val theme: JsonNode
        get() = themeValue

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CardBlock) {
                val otherBlock = other
                // The data sequences are compared with ==, so their equality depends on the
                // Sequence instance passed in.
                return idValue == otherBlock
                    .idValue && dataValue == otherBlock
                    .dataValue && themeValue == otherBlock
                    .themeValue && action == other.action
            } else {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // A null action adds 0, so blocks that are equal under equals also share a hash.
        return (((idValue.hashCode() * 31 + dataValue.hashCode()) * 31 + themeValue.hashCode()) * 31 + (action?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // A block with no action prints as CardBlock(id=x, data=..., theme=..., action=null).
        val s = builder.append("CardBlock(id=").append(idValue).append(", data=")
            .append(dataValue).append(", theme=").append(themeValue).append(", action=").append(action)
            .append(')').toString()
        return s
    }
}
