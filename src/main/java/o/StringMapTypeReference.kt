package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, Any>>()
