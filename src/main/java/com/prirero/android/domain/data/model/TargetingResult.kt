package com.prirero.android.domain.data.model

/**
 * What the app can tell locally about whether the user is targeted (see
 * PrireRoEvent.isUserTargeted); Unknown means the server has to be asked.
 */
enum class TargetingResult {
    Targeted,
    NotTargeted,
    Unknown
}
