/*
 * Pairs an event list action type with an optional argument. Two actions are equal only when both
 * the type and the argument match, and the hash code is built from the same two values.
 */
package common

import com.prirero.android.eventlist.data.EventListActionType

class EventListAction(
    val type: EventListActionType,
    val arg: Any?
) {
    /** The argument, as the event list screen reads it. */
    val payload: Any? get() = arg

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventListAction) return false

        if (type != other.type) return false
        if (arg != other.arg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null argument adds 0, so two actions of the same type with null arguments are equal
        // and hash alike.
        result = 31 * result + (arg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventListAction(type=$type, arg=$arg)"
    }
}
