/*
 * Creates UDP sockets on an ephemeral local port, plus packets. The receive packets cover the
 * whole buffer; the send packets have a fixed length and port.
 */
package o

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

class DatagramSocketProvider : DatagramSocketFactory {
    @Throws(SocketException::class)
    override fun createSocket(): DatagramSocket = DatagramSocket()

    override fun createPacket(buffer: ByteArray) = DatagramPacket(
        buffer,
        buffer.size
    )

    /**
     * The buffer must hold at least 48 bytes, or DatagramPacket construction throws.
     */
    override fun createPacket(
        buffer: ByteArray,
        address: InetAddress
    ): DatagramPacket = DatagramPacket(
        buffer,
        48,
        address,
        123
    )
}
