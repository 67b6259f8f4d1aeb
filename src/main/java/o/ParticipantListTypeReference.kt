package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Result type of the participants search app script.
 */
class ParticipantListTypeReference : TypeReference<List<@JvmSuppressWildcards Map<String, Any>>>()
