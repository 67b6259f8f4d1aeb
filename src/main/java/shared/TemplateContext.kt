package shared

import java.io.Writer

/** The context a [Templates.TemplateFunction] renders in. */
object TemplateContext {
    /** The body of a section handed to a [Templates.TemplateFunction]. */
    interface Part {
        /** Renders the body against the section's context. */
        fun render(writer: Writer)
    }
}
