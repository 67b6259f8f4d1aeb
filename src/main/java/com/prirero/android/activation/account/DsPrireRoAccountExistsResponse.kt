package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The answer of the account existence check (no caller reads a field of it). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsPrireRoAccountExistsResponse
