package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer

import shared.ErrorLogger
import shared.TemplateContext
import shared.TemplateEngine
import shared.Templates.TemplateFunction

//#prirero.notempty
//Tests if a value is not empty
//#prirero.notempty value->result[|alternative]
//Renders result if value is not "", "[]", "{}" or "null", else alternative (or nothing)
internal class NotEmptyFunction : TemplateFunction {

    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        try {
            val sw = StringWriter()
            part.render(sw)
            // Pattern.split drops trailing empty strings, like String.split in Java
            val values = "->".toPattern().split(sw.toString())

            //This is the value to check against empty
            val firstValue = values[0]
            // The part after the arrow holds result|alternative; without "->" this index throws
            // and the outer catch writes nothing.
            val outVal = "\\|".toPattern().split(values[1])
            //This is what to return if the value is not empty, and the alternate if it is
            val conditions = TemplateEngine.resolve(outVal[0], this)

            // The alternative defaults to "", so an empty value with no alternative writes
            // nothing.
            var result = if (outVal.size > 1) TemplateEngine.resolve(outVal[1], this) else ""

            // The raw text is compared without resolving or trimming, so " [] " with spaces, "0"
            // or "false" all count as not empty.
            result = if(firstValue == "" || firstValue == "[]" || firstValue == "{}" || firstValue == "null") result else conditions

            out.write(result)


        } catch (e: Exception) {
            ErrorLogger.write(RenderValues.TAG, " :: #prirero.notempty failed: unable to execute template from: $part")
        }
    }
}
