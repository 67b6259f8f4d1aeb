/*
 * Lets Jackson see the full Map<String, Any?> type despite erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class BrandingTypeReference : TypeReference<Map<String, Any?>>()
