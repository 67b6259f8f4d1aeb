/*
 * Converts an HttpUrl value to its string form; other values fail the cast.
 */
package o

import okhttp3.HttpUrl

class HttpUrlConverter : ValueConverter {
    override fun convert(value: Any?, callback: ContinuationCallback): Any {
        return (value as HttpUrl).toString()
    }
}
