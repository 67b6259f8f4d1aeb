package com.prirero.android.activation.data

/**
 * What the PIN validation sends: the PIN the user typed, the temporary token of the PIN request
 * and the values of the e-mail activation form.
 */
data class EmailPinRequestData(
    val pinDigits: String,
    val temporaryPinToken: String,
    val formValues: Map<String, String>
)
