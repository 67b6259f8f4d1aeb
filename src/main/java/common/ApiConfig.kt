package common

/**
 * The event server's address, which every API URL starts with (set from the account/branding
 * settings; the tests and the start command point it at stubs/server).
 */
object ApiConfig {
    @JvmStatic
    var url: String = ""

    @JvmStatic
    fun baseUrl(): String = url
}
