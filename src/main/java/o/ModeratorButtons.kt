/*
 * Holds a list of moderator buttons as a component state with an id. update converts a list value
 * through the shared Jackson object mapper into AppScriptButton objects and maps each one to a
 * ModeratorButton. It returns a new instance that keeps the same id. Any other value goes to the
 * superclass, and the public constructor assigns a random UUID id.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptButton
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID

internal class ModeratorButtons private constructor(
    val buttons: List<ModeratorButton>,
    override val id: String
) : ComponentState(id, null) {

    constructor(buttons: List<ModeratorButton>) : this(buttons, UUID.randomUUID().toString())

    override fun update(value: Any, type: String): ComponentState {
        // The check covers only the container; the mapper converts the elements and throws if they
        // cannot become AppScriptButton.
        if (value is List<*>) {
            return ObjectMapperFactory
                .getObjectMapper()
                .convertValue<List<AppScriptButton>>(value, ButtonListType())
                .map { button ->
                    ModeratorButton(button.label, button.iconUrl, button.isSelected, button.action)
                }
                .let { ModeratorButtons(it, id) }
        }
        return super.update(value, type)
    }

    /**
     * The subclass keeps the generic element type at runtime, so Jackson builds AppScriptButton
     * items.
     */
    class ButtonListType : TypeReference<List<AppScriptButton>>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModeratorButtons) return false

        if (buttons != other.buttons) return false
        /**
         * Ids are compared too, so equal button lists with different ids are not equal.
         */
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttons.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModeratorButtons(buttons=$buttons, id=$id)"
    }
}
