package shared

/** Renders template text against values, the app's entry point to [TemplateEngine]. */
object TemplateRenderer {
    @JvmStatic
    fun render(template: String?, values: Any?): String = TemplateEngine.render(template, values)

    @JvmStatic
    fun renderText(template: String?, values: Any?): String = TemplateEngine.render(template, values)

    @JvmStatic
    fun evaluate(template: String?, values: Any?): String = TemplateEngine.render(template, values)
}
