/*
 * Jackson type token capturing List<Map<String, Any>> so the generic element types survive
 * erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListReadTypeReference : TypeReference<List<Map<String, Any>>>()
