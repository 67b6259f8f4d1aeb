/*
 * Models web content as unset, empty, a script or a URL. Data-class equality compares only js or
 * url and never the id.
 */
package o

import java.util.UUID

// Each instance gets a random id.
sealed class WebContent private constructor(val id: Long) {
    constructor() : this(UUID.randomUUID().mostSignificantBits)

    object Unset : WebContent()
    object Empty : WebContent()

    data class JsData(val js: String) : WebContent()
    data class UrlData(val url: String) : WebContent()
}
