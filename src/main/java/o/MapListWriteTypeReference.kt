/*
 * Jackson type token for List<Map<String, Any>>, keeping the element types available at runtime
 * despite erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListWriteTypeReference : TypeReference<List<Map<String, Any>>>()
