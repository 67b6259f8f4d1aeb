/*
 * Sends an email activation request to the backend and turns the reply into either a parsed
 * DsEmailActivationResponse or a BackEndException. doInBackground hands its parameters to
 * activate. activate builds a body map with the email, language, branding, app id and page,
 * executes it through RemoteUrlLoader and passes the response to checkResponse. Successful replies
 * go to parseBody, and failures are mapped to error codes and message keys.
 */
package shared

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.tasks.BackEndTask.BackEndException
import common.AppInfo
import common.RemoteUrlLoader
import o.LocaleUtils
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import okhttp3.Response

open class EmailActivationTask : BackEndTask<Any?, Void, DsEmailActivationResponse>() {
    override fun doInBackground(vararg params: Any?): DsEmailActivationResponse {
        return activate(*params)
    }

    private val brandingConfig = AppInfo.instance

    @Throws(BackEndException::class)
    private fun activate(vararg params: Any?): DsEmailActivationResponse {
        // params must hold at least two entries. Index 0 is the email, where null becomes an empty
        // string, and index 1 is sent unchanged as page.
        val email = params[0]?.toString() ?: ""

        val body = mapOf(
            "email" to email,
            "language" to LocaleUtils.languageCode(),
            "branding" to brandingConfig.brand(),
            "scheme" to AppInfo.getAppId(),
            "page" to params[1]
        )
        // Only IOException is caught here, so connectivity failures surface under one message key
        // while other exceptions propagate unchanged.
        val response = try {
            RemoteUrlLoader.execute(RemoteUrlLoader(ActivationEndpoints.getEmailActivationUrl())
                .buildRequest(body))
        } catch (exception: IOException) {
            throw BackEndException("instantiation.activation_connectivity_problem", exception)
        }

        return checkResponse(response)
    }

    @Throws(BackEndException::class)
    private fun checkResponse(response: Response?): DsEmailActivationResponse {
        return if (response != null && response.isSuccessful) {
            parseBody(response)
        } else {
            // we got invalid response, now determine correct error from response
            logError(
                "Error from DS. " +
                        "Status code: " + response!!.code +
                        ", status : " + response.message
            )

            // A body that cannot be read becomes null, which is still passed to
            // ServiceErrorInfo.fromErrorResponse rather than aborting the error mapping.
            val errorResponse: String? = try {
                response.body!!.string()
            } catch (e: IOException) {
                logException("Unable to get response string", e)
                null
            }
            val serviceErrorInfo: ServiceErrorInfo = ServiceErrorInfo.fromErrorResponse(errorResponse)

            serviceErrorInfo.errorCode?.let {
                logError(
                    "Error from DS. " +
                            "'error_code' = " + it +
                            ", text = " + serviceErrorInfo.errorText
                )
                // Service codes 1702 and 1707 keep their own number, and 2002 is reported as 1134
                // with the not-found key. Any other code is rethrown with its own number and the
                // assistance key.
                when (it.toInt()) {
                    1702 -> throw BackEndException(1702, "account.email.token_failed")
                    1707 -> throw BackEndException(1707, "account.email.unknown_email")
                    2002 -> throw BackEndException(1134, "instantiation.email_not_found")
                }
                throw BackEndException(it.toInt(), "instantiation.activation_assistance")
            } ?:
            // we got no 'error_code' in response
            throw when (response.code) {
                // Without an error_code, the HTTP status decides. For example, a 404 becomes 1134
                // with email_not_found, the same result as service code 2002, and unlisted
                // statuses fall back to 1132.
                400 -> BackEndException(1135, "instantiation.email_not_found")
                404 -> BackEndException(1134, "instantiation.email_not_found")
                500 -> BackEndException(1131, "instantiation.activation_assistance")
                502 -> BackEndException(1133, "instantiation.activation_assistance")
                504 -> BackEndException(1130, "instantiation.activation_assistance")
                else -> BackEndException(1132, "instantiation.activation_assistance")
            }
        }
    }

    private fun parseBody(response: Response): DsEmailActivationResponse {
        return try {
            val bytes = response.body!!.bytes()
            ObjectMapperFactory.getObjectMapper().readValue(bytes, DsEmailActivationResponse::class.java)
        } catch (exception: IOException) {
            logException(exception)
            // A body that fails to read or map does not throw; the caller receives this default
            // response with empty strings, false and no fields.
            return DsEmailActivationResponse("", "", false, HashMap<String, ActivationInfo.Field>())
        }
    }
}
