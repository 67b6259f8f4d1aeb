package shared

import common.EventProperties

/**
 * Properties of OpenUrlEvent: the opened URL.
 */
class UrlProperty(val url: String) : EventProperties()
