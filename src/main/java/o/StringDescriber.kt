/*
 * Builds a description shaped like name{key=value, ...} from values appended to a singly linked
 * list. Each add call links a new node after tail and returns the builder, so calls can be
 * chained. toString walks from the node after the head placeholder, so entries print in insertion
 * order.
 */
package o

import java.util.Arrays

class StringDescriber {

    class Builder(private val name: String) {
        /**
         * head holds no value and is skipped in output, so a builder with no entries prints
         * name{}.
         */
        private val head = ValueNode()
        var tail: ValueNode = head

        fun addInt(name: String, value: Int): Builder {
            // The int is stored already converted to its decimal string.
            val valueNode = ValueHolder()
            tail.next = valueNode
            tail = valueNode
            valueNode.value = value.toString()
            valueNode.name = name
            return this
        }

        fun addValue(name: String, value: Any?): Builder {
            val valueNode = ValueNode()
            tail.next = valueNode
            tail = valueNode
            valueNode.value = value
            valueNode.name = name
            return this
        }

        override fun toString(): String {
            val builder = StringBuilder(32)
            builder.append(name).append('{')
            var separator = ""
            var ptr: ValueNode? = head.next
            while (ptr != null) {
                val value = ptr.value
                builder.append(separator)
                // The separator starts empty, so only entries after the first get a leading comma.
                separator = ", "
                // A node whose name is null prints its value alone, with no equals sign.
                if (ptr.name != null) {
                    builder.append(ptr.name).append('=')
                }
                if (value != null && value.javaClass.isArray) {
                    // Wrapping the value in a one-element array lets deepToString format object
                    // and primitive arrays alike; the outer brackets are then cut off, so [[1, 2]]
                    // becomes [1, 2].
                    val objectArrayAsString = Arrays.deepToString(arrayOf(value))
                    builder.append(objectArrayAsString, 1, objectArrayAsString.length - 1)
                } else {
                    // A null value prints as null.
                    builder.append(value)
                }
                ptr = ptr.next
            }
            return builder.append('}').toString()
        }

        open class ValueNode {
            var value: Any? = null
            internal var name: String? = null
            var next: ValueNode? = null
        }

        internal class ValueHolder : ValueNode()
    }
}
