package shared

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import common.PrireRoApplication
import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's network: whether it is online, how, and its local IP address (also named NetworkState). */
object NetworkUtils {

    private fun capabilities(): NetworkCapabilities? {
        val manager = PrireRoApplication.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }

    /** True when the active network reaches the internet. */
    @JvmStatic
    fun isOnline(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** "wifi", "cellular", "ethernet", "other", or "none" without a network. */
    @JvmStatic
    fun currentNetworkType(): String {
        val capabilities = capabilities() ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /** The first non-loopback IPv4 address of the device, or "" if it has none. */
    @JvmStatic
    fun getIpAddress(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun localIpAddress(): String = getIpAddress()
}
