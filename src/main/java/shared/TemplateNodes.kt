package shared

import java.io.Writer

/** The nodes of a compiled template, as helpers see them. */
object TemplateNodes {
    /** The body of a section handed to a [TemplateEngine.Helper]. */
    interface Tag {
        /** Renders the body against the section's context. */
        fun render(writer: Writer)

        /** The body's source text, unrendered. */
        fun text(): String
    }
}
