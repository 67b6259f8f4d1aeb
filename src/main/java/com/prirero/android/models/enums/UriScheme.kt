package com.prirero.android.models.enums

/**
 * The scheme of a document address: remote (http, https), a local file, or none (a relative
 * address, resolved against the event's server).
 */
enum class UriScheme(val scheme: String) {
    HTTP("http"),
    HTTPS("https"),
    FILE("file"),
    UNDEFINED("");

    companion object {
        /** The scheme before "://"; an address without one is UNDEFINED, an unknown one null. */
        @JvmStatic
        fun fromUriString(uri: String?): UriScheme? {
            if (uri == null) return null
            val index = uri.indexOf("://")
            if (index < 0) return UNDEFINED
            val scheme = uri.substring(0, index)
            return values().firstOrNull { it != UNDEFINED && it.scheme.equals(scheme, true) }
        }
    }
}
