/*
 * A singleton that registers activity lifecycle callbacks on the application the first time it is
 * used. When a PrireRoActivity stops or saves its state, the callbacks run the stop hook. When one
 * is destroyed, they run the destroy hook and then empty the shared pending list. The same list is
 * exposed through pendingList and drained by clearPending. A separate helper reports a view's
 * height once, just before its first draw.
 */
package app

import common.FeatureFlags
import o.reportError
import common.PrireRoApplication

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.prirero.android.PrireRoActivity
import java.util.LinkedList
import shared.Logger as AppLog

object AppHelper {

    /**
     * Shared queue. It is emptied when a PrireRoActivity is destroyed and again by clearPending,
     * so its entries live no longer than that activity.
     */
    private val pending = LinkedList<Any>()
    private val application = PrireRoApplication.instance
    @JvmStatic
    val isEnabled = FeatureFlags.getInstance().isEnabled()
    private val tag = "CouchTyper"

    interface HeightListener {
        fun onHeight(height: Int)
    }

    /**
     * Runs on first access to AppHelper, so lifecycle events before that point are never seen.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityStopped(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onPrireRoActivityStopped()
                }
            }

            // Saving state is handled like a stop, so one stop of the activity can trigger the
            // stop hook twice.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (activity is PrireRoActivity) {
                    onPrireRoActivityStopped()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onPrireRoActivityDestroyed()
                    pendingList.clear()
                }
            }
        })
    }

    @JvmStatic
    val packageName: String
        get() = application.getPackageName()

    @JvmStatic
    val pendingList: LinkedList<Any>
        get() = pending

    @JvmStatic
    fun onPrireRoActivityStopped() {
    }

    @JvmStatic
    fun onPrireRoActivityDestroyed() {
    }

    /**
     * No-op base, so a callback object only overrides the events it cares about.
     */
    abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    @JvmStatic
    fun addPreDrawListener(view: View?, heightListener: HeightListener) {
        // A null view only logs, and the height listener is never called.
        if (view == null) {
            AppLog.log(tag, "Unable to perform action after view creation since it's null")
            return
        }

        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val height = view.height

                // Report the height once and cancel this draw pass
                view.viewTreeObserver.removeOnPreDrawListener(this)
                heightListener.onHeight(height)

                // Returning false cancels this draw pass. Since the listener has already removed
                // itself, the next frame draws normally, and the height is reported exactly once.
                return false
            }
        }

        view.viewTreeObserver.addOnPreDrawListener(listener)
    }

    @JvmStatic
    fun clearPending(manager: FragmentManager) {
        try {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing inside a for-each loop would throw. Any exception is reported rather than
            // propagated.
            val iterator = pending.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            reportError(e)
        }

    }

    fun version(): String {
        return "2.19.1+2"
    }
}
