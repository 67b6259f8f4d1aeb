/*
 * Jackson type token that keeps the full generic type List<Map<String, Any>> at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeToken : TypeReference<List<Map<String, Any>>>()
