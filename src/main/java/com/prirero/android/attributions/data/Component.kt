package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A library the app ships, as the Black Duck notices report names it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Component(
    val projectName: String = "",
    val versionName: String = ""
)
