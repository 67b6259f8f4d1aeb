package shared

import java.io.Writer

object TemplateHelpers {
    /** A helper called by a section tag, {{#name}}body{{/name}}, with the section's body. */
    abstract class Helper {
        abstract fun execute(output: CompiledTemplate.Fragment, variableValue: Any?, out: Writer)
    }
}
