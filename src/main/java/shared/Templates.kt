package shared

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.io.Writer

object Templates {
    /** A function called by a section tag, {{#name}}body{{/name}}, with the section's body. */
    interface TemplateFunction : Mustache.Lambda {
        fun render(part: TemplateContext.Part, context: Any, out: Writer)

        override fun execute(frag: Template.Fragment, out: Writer) =
            render(CompiledTemplate.LibraryFragment(frag), frag.context() ?: Any(), out)
    }
}
