package com.prirero.android.attendancescanner.metadata

/** One field of a person: its key in the person's doc, its label (keyName) and, for a person, its value. */
data class MetadataParam(
    val key: String,
    val keyName: String,
    val value: String = "",
)
