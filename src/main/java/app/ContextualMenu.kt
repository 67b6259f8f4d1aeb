/*
 * Describes a footer item offering a list of actions, an optional icon URL and a dismiss label.
 * Each menu carries a string id, which is a random UUID unless one is passed in. Equality and
 * hashing both include that id.
 */
package app

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Because the default id is freshly generated, two menus built from equal actions without an
 * explicit id compare unequal.
 */
class ContextualMenu(private val actions: List<Action> = emptyList(),
                     private val iconUrl : String? = null,
                     private val dismissLabel : String = "",
                     private val id : String = UUID.randomUUID().toString()): FooterItem(id) {
    fun getActionList(): List<Action> {
        return actions
    }

    fun getIconUrlValue(): String? = iconUrl

    /**
     * Pairs an optional label with an optional script. The no-argument constructor leaves both
     * null, so two such actions are equal and both hash to 0.
     */
    class Action {
        constructor(): this(null, null)
        constructor(label: String?, action: AppScriptInfo?) {
            this.label = label
            this.action = action
        }
        val label: String?
        val action: AppScriptInfo?

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false
            if (label != other.label) return false
            if (action != other.action) return false
            return true
        }

        override fun hashCode(): Int {
            var result = label?.hashCode() ?: 0
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Action(label=$label, action=$action)"
        }
    }


    override fun toString(): String {
        return "ContextualMenu(actions=$actions, iconUrl=$iconUrl, dismissLabel=$dismissLabel" + "" + itemId() + ")"
    }

    override fun itemId(): String {
        return id
    }

    /**
     * dismissLabel has no getter here and only takes part in equality, hashing and toString.
     */
    override fun equals(other: Any?): Boolean = this === other || other is ContextualMenu && actions == other.actions && iconUrl == other.iconUrl && dismissLabel == other.dismissLabel && itemId() == other.itemId()

    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + dismissLabel.hashCode()
        result = 31 * result + itemId().hashCode()
        return result
    }
}
