package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A live stream's reactions as the server counts them: its claps. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Reactions(val claps: Int = 0)
