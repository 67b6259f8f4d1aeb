package common

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.prirero.android.di.ComponentManager

/**
 * The application: callers reach it through [instance] (also named MainApplication, App and
 * ApplicationHolder in the code).
 */
class PrireRoApplication : PrireRoApplication_Hilt_Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        o.PlayerRegistry.setup(this)
        // androidx.startup's provider starts the process lifecycle; a device creates it before
        // onCreate, a host that creates providers when they are first asked for does so here.
        contentResolver.acquireContentProviderClient("$packageName.androidx-startup")?.close()
        // The app-wide foreground/background work (receivers, content updates, analytics, signal socket).
        ProcessLifecycleOwner.get().lifecycle.addObserver(ComponentManager())
    }

    /** The language of the activation configuration asked for when the device names none. */
    fun defaultConfigUrl(): String = "en"

    /** The brand this build is made for: the last part of its application id (e.g. "sanofi17"). */
    fun brandingName(): String = packageName.substringAfterLast('.')

    /** A screen at least 600dp wide on its shortest side counts as a tablet. */
    fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    /** The channel the app's notifications are posted on (its id is also its name). */
    fun getNotificationChannelId(): String = brandingName() + "_notifications"

    /**
     * The account the app lock's reset code belongs to. The lock is the device's: its one reset
     * code is mailed to every account (o.ResetInfo names no account), so none.
     */
    fun currentAccountId(): String? = null

    /** The current event's navs by key (the bottom bar reads its nav doc here). */
    fun navMap(): Map<String, Any?> = ServiceLocator.eventHolder().event?.allNavs ?: emptyMap()

    companion object {
        @JvmStatic
        lateinit var instance: PrireRoApplication

        @JvmStatic
        fun get(): PrireRoApplication = instance

        @JvmStatic
        fun instance(): PrireRoApplication = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
