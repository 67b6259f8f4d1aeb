package app

import o.AppConfigProvider

/** The app as the server's requests name it (app/FetchLocalized sends its scheme): the installed app. */
object EndpointConfig {
    @JvmStatic
    fun endpoint(): AppConfigProvider = AppConfigProvider.DEFAULT
}
