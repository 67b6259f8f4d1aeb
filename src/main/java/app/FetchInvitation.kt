/*
 * Posts an invitation token to a path obtained by reflection, then maps the response to
 * NetworkResult the same way as the other request helpers.
 */
package app

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import o.ReflectionCache as ClassResolver

suspend fun ApiRepository.fetchInvitation(invitationToken: String): NetworkResult<Any> {
    val response = try {
        // The path is returned by a static method of a class that is resolved at runtime
        val promiseToken = try {
            (ClassResolver.read(
                ExpandableListView.getPackedPositionType(0L),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 32,
                (TextUtils.lastIndexOf("", '0') + 1).toChar()
            ) as Class<*>).getMethod("RemoteActionCompatParcelizer").invoke(null) as String
        } catch (throwable: Throwable) {
            // Reflection wraps failures in InvocationTargetException, so the cause is rethrown: an
            // Exception becomes Error below, while a non-Exception Throwable escapes the function.
            throw throwable.cause ?: throwable
        }
        val map = mapOf("invitationToken" to invitationToken)
        strategy.postInvitationResponse(promiseToken, map)
    } catch (exception: Exception) {
        return NetworkResult.Error(exception)
    }
    return try {
        if (response.isSuccessful) NetworkResult.Success(response.body()!!) else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
