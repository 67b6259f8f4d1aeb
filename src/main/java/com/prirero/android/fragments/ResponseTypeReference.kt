/*
 * Keeps the generic List<Map<String, Any>> type available to Jackson, despite erasure.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ResponseTypeReference : TypeReference<List<Map<String, Any>>>()
