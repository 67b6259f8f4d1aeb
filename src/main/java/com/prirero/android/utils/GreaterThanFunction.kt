package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer

import shared.ErrorLogger
import shared.TemplateContext
import shared.TemplateEngine
import shared.Templates.TemplateFunction

//#prirero.greater_than
//Tests if a value is greater than one of the values that follow it
//#prirero.greater_than first_value[|other_value ... ]->result[|alternative]
//Renders result if first_value is greater than any other_value, else alternative (or nothing)
internal class GreaterThanFunction : TemplateFunction {

    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        try {
            val sw = StringWriter()
            part.render(sw)
            // Pattern.split drops trailing empty strings, like String.split in Java
            val values = "->".toPattern().split(sw.toString())

            // The left of the arrow holds the first value followed by the values it is compared
            // against, split on "|".
            val outVal = "\\|".toPattern().split(values[0])
            // The right of the arrow holds the result and then the alternative; without "->" this
            // index throws, the outer catch logs it, and nothing is written.
            val conditions = "\\|".toPattern().split(values[1])

            val passed = TemplateEngine.resolve(conditions[0], this)
            // With no alternative the result defaults to "", so a failed test writes nothing.
            var result = if (conditions.size > 1) TemplateEngine.resolve(conditions[1], this) else ""

           // The loop stops at the first value below the first one; for 5|7|3, 3 passes. With one
           // value only, the alternative is written.
           for (i in 1 until outVal.size) {
               //If that outVal is less than the first value, the test passes
               val a = TemplateEngine.resolve(outVal[0], this)
               val b = TemplateEngine.resolve(outVal[i], this)

                // A pair that can't be parsed is logged and skipped, and the remaining values are
                // still compared.
                try {
                    if (a.toFloat() > b.toFloat()) {
                        result = passed
                        break
                    }
                } catch (e: NumberFormatException) {
                    ErrorLogger.write(RenderValues.TAG, "Unable to parse number: $e")
                }
            }

            out.write(result)
        } catch (e: Exception) {
            ErrorLogger.write(RenderValues.TAG, " :: #prirero.greater_than failed: unable to execute template from: $part")
        }
    }
}
