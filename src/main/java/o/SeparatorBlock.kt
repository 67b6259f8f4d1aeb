/*
 * A themed block with an id and a theme whose sequence is always empty.
 */
package o

import com.fasterxml.jackson.databind.JsonNode

data class SeparatorBlock(
    override val id: String,
    override val theme: JsonNode,
) : ThemedSequenceHolder(id, emptySequence(), theme)
