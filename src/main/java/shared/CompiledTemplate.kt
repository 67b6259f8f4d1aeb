/*
 * Renders a parsed template tree against a stack of contexts that grows by one entry each time a
 * section descends into a value. render and execute start the stack with the caller's context.
 * renderNodes writes text and variables and hands sections to renderSection, which picks falsy,
 * truthy, list, map or helper handling, while lookup resolves names from the innermost stack entry
 * outward. Helpers get the section as a BoundFragment holding the section and the stack it was
 * reached with, so they can render the body later or read its raw text.
 */
package shared

import java.io.StringWriter
import java.io.Writer

/**
 * A parsed template: text, variables {{name}} / {{{name}}} / {{&name}}, sections {{#name}}..{{/name}},
 * inverted sections {{^name}}..{{/name}} and comments {{! ..}}. Names may be dotted paths; "." is the
 * current context.
 */
class CompiledTemplate internal constructor(private val nodes: List<Node>) {

    /**
     * Collects the output in memory. execute does the same work into a writer the caller supplies.
     */
    fun render(context: Any?): String {
        val out = StringWriter()
        execute(context, out)
        return out.toString()
    }

    fun execute(context: Any?, out: Writer) {
        renderNodes(nodes, listOf(context), out)
    }

    /** A section's body bound to the context it was reached in. */
    abstract class Fragment : TemplateNodes.Tag, TemplateContext.Part {
        abstract fun execute(out: Writer)

        abstract fun rawText(): String

        override fun render(writer: Writer) = execute(writer)

        override fun text(): String = rawText()

        override fun toString(): String = rawText()
    }

    /** A section's body as the JMustache library hands it to a helper. */
    class LibraryFragment(private val frag: com.samskivert.mustache.Template.Fragment) : Fragment() {
        override fun execute(out: Writer) = frag.execute(out)

        override fun rawText(): String = frag.decompile()
    }

    internal sealed class Node
    internal class Text(val text: String) : Node()
    internal class Variable(val name: String) : Node()
    internal class Section(val name: String, val inverted: Boolean, val children: List<Node>, val raw: String) : Node()

    private class BoundFragment(val section: Section, val stack: List<Any?>) : Fragment() {
        override fun execute(out: Writer) = renderNodes(section.children, stack, out)

        override fun rawText(): String = section.raw
    }

    companion object {
        /**
         * A variable whose lookup yields null writes nothing. Any other value is written with
         * toString and no escaping, so {{name}} and {{{name}}} print the same.
         */
        internal fun renderNodes(nodes: List<Node>, stack: List<Any?>, out: Writer) {
            for (node in nodes) {
                when (node) {
                    is Text -> out.write(node.text)
                    is Variable -> {
                        val value = lookup(node.name, stack)
                        if (value != null) out.write(value.toString())
                    }
                    is Section -> renderSection(node, stack, out)
                }
            }
        }

        private fun renderSection(section: Section, stack: List<Any?>, out: Writer) {
            val value = lookup(section.name, stack)
            // Helpers take a non-null context, so a null innermost entry is replaced by a plain
            // object.
            val context = stack.last() ?: Any()
            if (section.inverted) {
                if (isFalsy(value)) renderNodes(section.children, stack, out)
                return
            }
            // Example: for {{#items}}{{name}}{{/items}} with items a list of two maps, the body
            // renders twice, each time with one map pushed on the stack, so name is found in that
            // map first.
            when (value) {
                is TemplateEngine.Helper -> value.render(BoundFragment(section, stack), context, out)
                is Templates.TemplateFunction -> value.render(BoundFragment(section, stack), context, out)
                is TemplateHelpers.Helper -> value.execute(BoundFragment(section, stack), context, out)
                null, false -> {}
                true -> renderNodes(section.children, stack, out)
                is Iterable<*> -> value.forEach { renderNodes(section.children, stack + listOf(it), out) }
                is Array<*> -> value.forEach { renderNodes(section.children, stack + listOf(it), out) }
                is Map<*, *> -> if (value.isNotEmpty()) renderNodes(section.children, stack + listOf(value), out)
                is String -> if (value.isNotEmpty()) renderNodes(section.children, stack + listOf(value), out)
                else -> renderNodes(section.children, stack + listOf(value), out)
            }
        }

        /**
         * Only inverted sections use this. null, false and empty strings, collections, maps and
         * arrays count as false; everything else counts as true.
         */
        private fun isFalsy(value: Any?): Boolean = when (value) {
            null, false -> true
            is String -> value.isEmpty()
            is Collection<*> -> value.isEmpty()
            is Map<*, *> -> value.isEmpty()
            is Array<*> -> value.isEmpty()
            else -> false
        }

        /** Looks a name up from the innermost context out: first as a whole key, then as a dotted path. */
        internal fun lookup(name: String, stack: List<Any?>): Any? {
            // Example: with stack [root, row] and name "user.city", row is searched first for the
            // key "user.city", then for "user" and its "city"; if row has neither, root is tried.
            // A path that meets a non-map or a missing part returns null without trying outer
            // scopes. Entries that are not maps are skipped.
            if (name == "." || name == "this") return stack.last()
            for (i in stack.indices.reversed()) {
                val scope = stack[i]
                if (scope is Map<*, *>) {
                    if (scope.containsKey(name) || name == name.trim() && scope[name] != null) return scope[name]
                    val parts = name.split('.')
                    if (parts.size > 1 && scope[parts[0]] != null) {
                        var current: Any? = scope[parts[0]]
                        for (part in parts.drop(1)) {
                            current = (current as? Map<*, *>)?.get(part) ?: return null
                        }
                        return current
                    }
                }
            }
            return null
        }
    }
}
