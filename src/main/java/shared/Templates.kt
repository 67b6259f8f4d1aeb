package shared

import java.io.Writer

object Templates {
    /** A function called by a section tag, {{#name}}body{{/name}}, with the section's body. */
    interface TemplateFunction {
        fun render(part: TemplateContext.Part, context: Any, out: Writer)
    }
}
