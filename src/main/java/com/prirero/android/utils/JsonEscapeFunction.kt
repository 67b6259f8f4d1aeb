package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer

import org.json.JSONObject

import shared.ErrorLogger
import shared.TemplateContext
import shared.Templates.TemplateFunction

//Renders the current block escaping it as the content of a JSON string
//For instance {{#jsonescape}}{{#bio}}{{/bio}}{{/jsonescape}} will render
//the quick "fox" as the quick \"fox\"
internal class JsonEscapeFunction : TemplateFunction {

    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        // A failure is logged and nothing is written.
        try {
            //JSONObject.quote escapes the value and wraps it in double quotes, which are taken out again
            val sw = StringWriter()
            part.render(sw)
            val jsonSafe = JSONObject.quote(sw.toString())
            // This drops the surrounding quotes that quote adds: a"b becomes "a\"b" and then a\"b.
            // Empty input stays empty.
            val escapedVal = jsonSafe.substring(1, jsonSafe.length - 1)
            out.write(escapedVal)
        } catch (e: Exception) {
            ErrorLogger.write(RenderValues.TAG, "jsonescape failed with $part")
        }

    }
}
