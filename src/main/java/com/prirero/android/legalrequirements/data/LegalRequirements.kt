package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The body of a legal requirements answer: {"legalRequirements": [...]}. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LegalRequirements(val legalRequirements: List<LegalRequirement> = emptyList())
