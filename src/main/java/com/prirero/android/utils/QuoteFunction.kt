package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer

import shared.TemplateContext
import shared.Templates.TemplateFunction

//Renders the contents of the block and writes them quoted
internal class QuoteFunction : TemplateFunction {

    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        // First render the contents of the block, then quote them
        val sw = StringWriter()
        // Unlike the other functions there is no catch here, so any exception from rendering or
        // quoting propagates to the caller.
        part.render(sw)
        val contents = sw.toString()
        val result = RenderValues.Quoter.write(contents)
        out.write(result)

    }
}
