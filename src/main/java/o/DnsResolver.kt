package o

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {
    /**
     * Given a Host hostname, return the InetAddress
     * @param host hostname
     * @return InetAddress
     */
    @Throws(UnknownHostException::class)
    fun lookup(host: String): InetAddress
}
