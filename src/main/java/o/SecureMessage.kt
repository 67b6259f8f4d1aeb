package o

import org.json.JSONObject

/**
 * What the app lock's reset mail carries for one account: the reset code and the account's e-mail
 * address. Its string form (JSON) is what gets encrypted with the server's public key.
 */
class SecureMessage(val code: String, val email: String) {
    override fun toString(): String = JSONObject().put("code", code).put("email", email).toString()
}
