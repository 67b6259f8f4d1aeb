/*
 * Jackson type token that keeps the generic List<Map<String, Any>> type for deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
