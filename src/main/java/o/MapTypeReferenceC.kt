/*
 * Gives Jackson the generic type Map<String, Any> to decode JSON objects into.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapTypeReferenceC : TypeReference<Map<String, Any>>()
