/*
 * Turns template text into CompiledTemplate nodes with a single-pass recursive parser and renders
 * them. It also defines a helper interface that both CompiledTemplate and JMustache can call. The
 * parser walks the text with one cursor: each call to parse collects nodes until the closing tag
 * it was asked for and recurses for every section it opens, so nesting is matched by the call
 * stack.
 */
package shared

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.io.Writer

/** Parses template text into a [CompiledTemplate] (syntax there) and renders it. */
object TemplateEngine {

    /** A helper called by a section tag, {{#name}}body{{/name}}, with the section's body. */
    interface Helper : Mustache.Lambda {
        fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer)

        /** The same helper run by the JMustache library (MustacheRenderer). */
        override fun execute(frag: Template.Fragment, out: Writer) =
            render(CompiledTemplate.LibraryFragment(frag), frag.context() ?: Any(), out)
    }

    @JvmStatic
    fun compile(template: String): CompiledTemplate = CompiledTemplate(Parser(template).parse(null))

    @JvmStatic
    fun render(template: String?, values: Any?): String {
        // Null or empty text renders as an empty string without parsing. Other text is parsed
        // again on every call, with nothing cached.
        if (template.isNullOrEmpty()) return ""
        return compile(template).render(values)
    }

    /** Renders a helper's argument: template text in it is rendered against the scope, the rest trimmed. */
    @JvmStatic
    fun resolve(text: String, scope: Any?): String = render(text.trim(), scope)

    private class Parser(val src: String) {
        var pos = 0

        fun parse(closing: String?): List<CompiledTemplate.Node> {
            val nodes = ArrayList<CompiledTemplate.Node>()
            while (pos < src.length) {
                val open = src.indexOf("{{", pos)
                if (open < 0) {
                    nodes.add(CompiledTemplate.Text(src.substring(pos)))
                    pos = src.length
                    break
                }
                if (open > pos) nodes.add(CompiledTemplate.Text(src.substring(pos, open)))
                val triple = src.startsWith("{{{", open)
                // A triple tag must close with }}}. An unclosed tag is kept as literal text and
                // ends the parse.
                val end = src.indexOf(if (triple) "}}}" else "}}", open)
                if (end < 0) {
                    nodes.add(CompiledTemplate.Text(src.substring(open)))
                    pos = src.length
                    break
                }
                val tag = src.substring(open + if (triple) 3 else 2, end).trim()
                pos = end + if (triple) 3 else 2
                if (triple) {
                    nodes.add(CompiledTemplate.Variable(tag))
                    continue
                }
                when {
                    tag.startsWith("#") || tag.startsWith("^") -> {
                        val name = tag.substring(1).trim()
                        val bodyStart = pos
                        val children = parse(name)
                        // After the recursive parse, pos sits past {{/name}}, so the last {{
                        // before it starts the closing tag. Example: for {{#a}}x{{/a}}, bodyStart
                        // points at x and bodyEnd at the closing tag, which gives the raw body
                        // "x".
                        val bodyEnd = src.lastIndexOf("{{", pos - 1).coerceAtLeast(bodyStart)
                        nodes.add(CompiledTemplate.Section(name, tag.startsWith("^"), children, src.substring(bodyStart, bodyEnd)))
                    }
                    tag.startsWith("/") -> {
                        // A closing tag must match the innermost open section; a stray or
                        // mismatched one throws.
                        if (tag.substring(1).trim() == closing) return nodes
                        throw IllegalArgumentException("Unmatched closing tag {{$tag}} in: $src")
                    }
                    tag.startsWith("!") -> {}
                    tag.startsWith("&") -> nodes.add(CompiledTemplate.Variable(tag.substring(1).trim()))
                    else -> nodes.add(CompiledTemplate.Variable(tag))
                }
            }
            // Reaching the end while still inside a section throws. At top level closing is null,
            // and the collected nodes are returned.
            if (closing != null) throw IllegalArgumentException("Section {{#$closing}} is not closed in: $src")
            return nodes
        }
    }
}
