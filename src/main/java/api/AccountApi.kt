/*
 * Builds fixed account and invitation-token endpoint URLs from the configured base URL, and turns
 * OkHttp responses into parsed values or errors. Callers read a URL from the companion accessors,
 * make the request themselves, then pass the Response and a body parser to handleResponse, which
 * always closes the body afterwards.
 */
package api

import common.ApiConfig

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

open class AccountApi(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        /**
         * These vals are computed once, when the companion is first used, so a later change to
         * ApiConfig.baseUrl() is not seen.
         */
        private val API_CHECK_EXISTS: String = ApiConfig.baseUrl() + "/account/exists"
        private val API_PASSWORD_CHANGE: String = ApiConfig.baseUrl() + "/account/password/change"
        private val API_PASSWORD_CHECK: String = ApiConfig.baseUrl() + "/account/password/check"
        private val API_PASSWORD_RESET: String = ApiConfig.baseUrl() + "/account/password/reset"
        private val API_SIGNIN: String = ApiConfig.baseUrl() + "/account/signin"
        private val API_SIGNUP: String = ApiConfig.baseUrl() + "/account/signup"
        private val API_TOKEN_REVOKE: String = ApiConfig.baseUrl() + "/tokens/invitations/revoke"
        private val API_TOKEN_VALIDATE: String = ApiConfig.baseUrl() + "/tokens/invitations/validate"

        fun checkExistsUrl(): String = API_CHECK_EXISTS
        fun passwordChangeUrl(): String = API_PASSWORD_CHANGE
        fun passwordCheckUrl(): String = API_PASSWORD_CHECK
        fun passwordResetUrl(): String = API_PASSWORD_RESET
        fun signInUrl(): String = API_SIGNIN
        fun signUpUrl(): String = API_SIGNUP
        fun tokenRevokeUrl(): String = API_TOKEN_REVOKE
        fun tokenValidateUrl(): String = API_TOKEN_VALIDATE

    }

    // Parses the body of a 200 response, otherwise delegates to handleError; the response is always closed.
    fun <T> handleResponse(
        response: Response,
        parse: (ResponseBody) -> T,
        handleError: (Response) -> T = { handleResponseFail(it) }
    ) = try {
        // Only exactly 200 counts as success; 201 or 204 go to handleError.
        if (response.code == 200) {
            // A missing body throws instead of reaching handleError, yet the finally block still
            // runs.
            val body = response.body ?: throw Throwable("Response is empty!")
            parse(body)
        } else {
            handleError(response)
        }
    } finally {
        // Closing happens after parse returns, so parse must read the body fully rather than keep
        // a stream for later.
        closeResponse(response)
    }

    private fun closeResponse(response: Response) {
        response.body?.close()
    }

    /**
     * Always throws and never returns, so it fits any T; the message is the HTTP reason phrase.
     */
    private fun <T> handleResponseFail(response: Response): T {
        throw Throwable(response.message)
    }

}
