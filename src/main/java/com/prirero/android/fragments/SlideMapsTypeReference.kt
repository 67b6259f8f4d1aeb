/*
 * An anonymous-style TypeReference subclass holding the generic list-of-maps type for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SlideMapsTypeReference : TypeReference<List<Map<String, Any?>>>()
