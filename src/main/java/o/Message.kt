/*
 * Wraps a text message with a random 64-bit id, so two messages with the same text still compare
 * unequal unless they share the id.
 */
package o

import java.util.UUID

class Message private constructor(val message: String, val id: Long) {

    /**
     * Takes the id from the upper 64 bits of a random UUID; explicit ids can only be given through
     * the private constructor.
     */
    constructor(message: String) : this(
        message,
        id = UUID.randomUUID().mostSignificantBits.toLong()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false
        if (message != other.message) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String = "Message(message=$message, id=$id)"
}
