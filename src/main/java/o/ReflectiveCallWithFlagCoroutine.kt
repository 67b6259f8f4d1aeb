/*
 * Uses the same reflective derivation as reflectiveCall, except that deviceId is a separate third
 * argument. The resulting String, the enabled flag and params then go to the event mapper's
 * fetchRemoteData, whose result is returned. Failures in lookup, casting or invocation propagate
 * as their unwrapped cause.
 */
package o

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View

suspend fun SessionManager.reflectiveCallWithFlag(
    userId: String,
    token: String,
    deviceId: String,
    enabled: Boolean,
    params: Map<*, *>
): Any {
    // Resolves a class at runtime and derives the request value through its static method
    val encrypted = try {
        // Order must match the three String parameters passed to getMethod: userId, token,
        // deviceId.
        val args = arrayOf<Any?>(userId, token, deviceId)
        val defaultSize = View.getDefaultSize(0, 0)
        val offset = TextUtils.indexOf("", "", 0, 0) + 32
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        (ClassResolver.resolve(
            defaultSize,
            offset,
            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
        ) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, *args) as String
    } catch (e: Throwable) {
        // Unwraps the reflection wrapper so callers see the invoked method's own exception.
        throw e.cause ?: e
    }
    return eventMapper().fetchRemoteData(enabled, encrypted, params)
}
