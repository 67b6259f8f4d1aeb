package common

import android.content.pm.PackageManager

/** The installed app's name and version, read from the package manager. */
class AppInfo private constructor(val versionName: String, val versionCode: Long) {

    /** "versionName (versionCode)", the form the support mails carry in their subject. */
    fun versionLabel(): String = "$versionName ($versionCode)"

    companion object {
        @JvmStatic
        fun current(): AppInfo {
            val app = PrireRoApplication.instance
            return try {
                val info = app.packageManager.getPackageInfo(app.packageName, 0)
                @Suppress("DEPRECATION")
                AppInfo(info.versionName ?: "", info.versionCode.toLong())
            } catch (e: PackageManager.NameNotFoundException) {
                AppInfo("", 0)
            }
        }
    }
}
