package com.prirero.android.intents

/** The link of the app lock's reset mail, opened in the app: carries the mailed reset code. */
class ResetAppLockIntent(val resetAppCode: String)
