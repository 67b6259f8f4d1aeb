package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The answer of the password reset request (no caller reads a field of it). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordRecoveryResponse
