package shared

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.io.Writer

object TemplateHelpers {
    /** A helper called by a section tag, {{#name}}body{{/name}}, with the section's body. */
    abstract class Helper : Mustache.Lambda {
        abstract fun execute(output: CompiledTemplate.Fragment, variableValue: Any?, out: Writer)

        override fun execute(frag: Template.Fragment, out: Writer) =
            execute(CompiledTemplate.LibraryFragment(frag), frag.context(), out)
    }
}
