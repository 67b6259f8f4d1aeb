package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer

import shared.ErrorLogger
import shared.TemplateContext
import shared.Templates.TemplateFunction

//Renders the content of the block as "true" or "false"
//"1" is rendered as true, "0" as false, anything else is parsed as a boolean
internal class JsonBooleanFunction : TemplateFunction {

    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
         // Any failure while rendering is logged and nothing is written, so the block renders
         // empty instead of throwing.
         try {
            val sw = StringWriter()
            part.render(sw)
            val contents = sw.toString()

             // Only "1" or a case-insensitive "true" gives true; any other text, such as "yes" or
             // "", renders as false.
             val contentBoolean = try {
                 when (contents) {
                     "0" -> false
                     "1" -> true
                     else -> contents.toBoolean()
                 }
             } catch (e: Exception) {
                 false // If the content cannot be converted, just send false
             }

            out.write("$contentBoolean")
        } catch (e: Exception) {
            ErrorLogger.write(RenderValues.TAG, "jsonboolean failed with $part")
        }
    }
}
