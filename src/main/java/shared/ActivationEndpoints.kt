package shared

import common.ApiConfig

/**
 * The event server's e-mail activation endpoint (EmailActivationTask). Written plainly: the first
 * commit has no builder and names no path for it, so the path here is this project's choice.
 */
object ActivationEndpoints {
    fun getEmailActivationUrl(): String = ApiConfig.baseUrl() + "/activation/email"
}
