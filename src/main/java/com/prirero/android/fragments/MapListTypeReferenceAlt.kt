/*
 * Jackson type token for List<Map<String, Any>>, so deserialized JSON keeps its generic element
 * types.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReferenceAlt : TypeReference<List<Map<String, Any>>>()
