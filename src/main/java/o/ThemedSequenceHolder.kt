/*
 * Holds an id, a sequence of ContentItem and a JSON theme. The short constructor passes Jackson's
 * MissingNode as the theme. Each setter returns the same holder unchanged unless a subclass
 * overrides it.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.MissingNode

abstract class ThemedSequenceHolder(
    open val id: String,
    open val items: Sequence<ContentItem>,
    open val theme: JsonNode
) {
    constructor(id: String, items: Sequence<ContentItem>) : this(id, items, MissingNode.getInstance())

    open fun setParam(key: String, value: Any) = this
    open fun setKey(key: String) = this
    open fun setValue(key: String, value: Any) = this
    open fun setMapped(key: String, value: Any?, other: Any?, mapper: ObjectMapper) = this
}
