package core

import java.net.NetworkInterface

/** The device's Wi-Fi MAC address ("aa:bb:cc:dd:ee:ff"), as the system hands it to apps. */
object MacAddressProvider {
    @JvmStatic
    fun macAddress(): String? = try {
        NetworkInterface.getByName("wlan0")?.hardwareAddress
            ?.joinToString(":") { String.format("%02x", it) }
    } catch (e: Exception) {
        null
    }
}
