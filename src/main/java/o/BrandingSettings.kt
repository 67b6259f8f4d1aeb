package o

import common.PrireRoApplication

/**
 * The build's branding: the universal (unbranded) app is the one published under the generic
 * application id; branded builds carry their own id and start with their branding applied.
 */
object BrandingSettings {
    private const val UNIVERSAL_APP_ID = "com.prirero.android"

    @JvmStatic
    fun isUniversalApp(): Boolean = PrireRoApplication.instance.packageName == UNIVERSAL_APP_ID
}
