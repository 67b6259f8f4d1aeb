package common

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection right now. */
object Connectivity {

    @JvmStatic
    fun isOnline(): Boolean {
        val manager = PrireRoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
