/*
 * Jackson type token that keeps the list-of-string-keyed-maps type at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavTypeReference : TypeReference<List<Map<String, Any>>>() {
}
