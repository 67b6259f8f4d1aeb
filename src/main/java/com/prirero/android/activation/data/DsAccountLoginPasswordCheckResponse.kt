package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The answer of the password strength check (no caller reads a field of it). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordCheckResponse
