/*
 * Jackson type token that keeps the generic type List<Map<String, Any>> for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class AttributeListTypeReference : TypeReference<List<Map<String, Any>>>()
