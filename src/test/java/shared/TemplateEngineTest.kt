/*
 * Renders templates through TemplateRenderer and MustacheRenderer, each with a helper that renders
 * its section body to a string and writes it uppercased. The first test covers values, the helper,
 * a list section and an inverted section on a missing key. The second reaches the helper by a
 * dotted name and renders a missing value as empty.
 */
package shared

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.StringWriter
import java.io.Writer

class TemplateEngineTest {
    @Test
    fun rendersValuesAndCallsFunctionWithRenderedBody() {
        val shout = object : Templates.TemplateFunction {
            override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
                val sw = StringWriter()
                part.render(sw)
                out.write(sw.toString().uppercase())
            }
        }
        val values = mapOf("name" to "Ada", "shout" to shout, "items" to listOf(mapOf("n" to 1), mapOf("n" to 2)))
        assertEquals(
            "Hi Ada! HELLO ADA [1,2,]",
            TemplateRenderer.render("Hi {{name}}! {{#shout}}hello {{name}}{{/shout}} [{{#items}}{{n}},{{/items}}]{{^missing}}{{/missing}}", values),
        )
    }

    @Test
    fun navDocRendererRunsTheAppsHelpersThroughTheLibrary() {
        val shout = object : TemplateEngine.Helper {
            override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
                val sw = StringWriter()
                tag.render(sw)
                writer.write(sw.toString().uppercase())
            }
        }
        val values = hashMapOf<String, Any?>("name" to "Ada", "prirero" to mapOf("shout" to shout))
        assertEquals(
            "Hi HELLO ADA!",
            MustacheRenderer.render("Hi {{#prirero.shout}}hello {{name}}{{/prirero.shout}}{{missing}}!", values),
        )
    }
}
