package o

import org.json.JSONObject

/** Builds the body of a request that carries an encrypted token (the app lock's reset mail). */
interface TokenEncoder {
    fun createJson(str: String): JSONObject?

    /** The answer to such a request: exactly 200 is success; a transport failure passes its exception. */
    interface Listener {
        fun onSuccess()
        fun onError(e: java.io.IOException?)
    }
}
