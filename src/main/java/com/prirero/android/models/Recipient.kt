package com.prirero.android.models

import shared.TemplateRenderer

/**
 * A participant who can be picked as a recipient of a message or a meeting invitation.
 *
 * Built from a participant document and the nav doc's mustache templates: "title" renders the
 * name, "sender_name" the name shown as the sender, "token" the text of the chip once picked. A
 * missing template falls back to the document's "fname" and "lname". Two recipients with the same
 * id are the same person.
 */
class Recipient(
    val id: String,
    val name: String,
    val senderName: String? = null,
    val token: String = name
) {

    constructor(data: Map<String, Any?>, mustacheTemplates: Map<String, Any?>?) : this(
        data["_id"]?.toString() ?: "",
        render(mustacheTemplates?.get("title"), data) ?: fullName(data),
        render(mustacheTemplates?.get("sender_name"), data),
        render(mustacheTemplates?.get("token"), data) ?: render(mustacheTemplates?.get("title"), data) ?: fullName(data)
    )

    /** The dropdown of an ArrayAdapter shows this text. */
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean = other is Recipient && other.id == id

    override fun hashCode(): Int = id.hashCode()

    private companion object {
        fun render(template: Any?, data: Map<String, Any?>): String? =
            (template as? String)?.takeIf { it.isNotEmpty() }?.let { TemplateRenderer.render(it, data) }

        fun fullName(data: Map<String, Any?>): String =
            listOfNotNull(data["fname"]?.toString(), data["lname"]?.toString()).joinToString(" ")
    }
}
