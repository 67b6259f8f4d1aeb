/*
 * Suspend extension that derives a request String by reflectively calling a static three-String
 * method on the class returned by ClassResolver.resolve. It then passes that String and params to
 * the event mapper's performServiceCall and returns the result.
 */
package o

import android.graphics.PointF
import android.text.TextUtils

suspend fun SessionManager.reflectiveCall(
    userId: String,
    token: String,
    params: Map<*, *>
): Any {
    // Resolves a class at runtime and derives the request value through its static method
    val encrypted = try {
        // The token fills both the second and third String parameters of the reflected method.
        val args = arrayOf<Any?>(userId, token, token)
        val length = PointF.length(0.0f, 0.0f)
        (ClassResolver.resolve(
            if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1,
            32 - TextUtils.indexOf("", "", 0, 0),
            TextUtils.getOffsetBefore("", 0).toChar()
        ) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, *args) as String
    } catch (e: Throwable) {
        // Method.invoke wraps errors from the called method, so the underlying cause is rethrown
        // when present; otherwise the Throwable itself is rethrown.
        throw e.cause ?: e
    }
    return eventMapper().performServiceCall(encrypted, params)
}
