package common

/**
 * Someone invited to a meeting: a participant of the event, or an outside person known only by
 * e-mail address (when the event allows external invitees).
 */
sealed class Recipient

/** A person outside the event, invited by e-mail address. */
data class ExternalRecipient(val email: String) : Recipient() {
    override fun toString(): String = email
}

/** A participant of the event. */
data class ParticipantRecipient(val recipient: com.prirero.android.models.Recipient) : Recipient() {
    override fun toString(): String = recipient.toString()
}
