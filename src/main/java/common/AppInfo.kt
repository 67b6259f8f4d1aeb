package common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The installed app's name and version, read from the package manager. */
class AppInfo private constructor(val versionName: String, val versionCode: Long) {

    /** "versionName (versionCode)", the form the support mails carry in their subject. */
    fun versionLabel(): String = "$versionName ($versionCode)"

    fun getApplicationContext(): Context = PrireRoApplication.getContext()

    /** A screen at least 600dp wide on its shortest side counts as a tablet. */
    fun isTablet(): Boolean = PrireRoApplication.instance.isTablet()

    /** The app's branding (the legal requirements are looked up per brand). */
    fun brand(): String = PrireRoApplication.instance.brandingName()

    /** The day this version was installed or updated (yyyy-MM-dd). */
    fun getBuildDate(): String {
        val app = PrireRoApplication.instance
        return try {
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(info.lastUpdateTime))
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /** The source branch of this build: builds here carry none. */
    fun getBranch(): String = ""

    /** The app's manifest for the templates: its id and version. */
    fun getManifest(): Map<String, Any?> =
        mapOf("app_id" to getAppId(), "version" to versionName, "version_code" to versionCode)

    /** The app's theme resource name. */
    fun getTheme(): String {
        val app = PrireRoApplication.instance
        val themeId = app.applicationInfo.theme
        return if (themeId != 0) app.resources.getResourceEntryName(themeId) else ""
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String =
        Settings.Secure.getString(getApplicationContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The screen's size in dp, "widthxheight". */
    fun getScreenSize(): String {
        val configuration = getApplicationContext().resources.configuration
        return "${configuration.screenWidthDp}x${configuration.screenHeightDp}"
    }

    /** "long" for a long (wide aspect) screen, else "notlong". */
    fun getScreenAspectType(): String {
        val layout = getApplicationContext().resources.configuration.screenLayout and
            android.content.res.Configuration.SCREENLAYOUT_LONG_MASK
        return if (layout == android.content.res.Configuration.SCREENLAYOUT_LONG_YES) "long" else "notlong"
    }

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

        @JvmStatic
        val instance: AppInfo get() = current()

        /** The app's name as the launcher shows it. */
        @JvmStatic
        fun appName(): String {
            val app = PrireRoApplication.instance
            return app.applicationInfo.loadLabel(app.packageManager).toString()
        }

        /** The app's package name. */
        @JvmStatic
        fun getAppId(): String = PrireRoApplication.instance.packageName
    }
}
