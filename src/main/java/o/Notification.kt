/*
 * Typed payload; the public constructor assigns a random UUID id, so two notifications with equal
 * type and data still compare unequal.
 */
package o

import java.util.UUID

data class Notification private constructor(
    val type: String,
    val data: Map<String, Any>,
    private val id: String
) {
    constructor(type: String, data: Map<String, Any>) : this(
        type,
        data,
        UUID.randomUUID().toString()
    )
}
