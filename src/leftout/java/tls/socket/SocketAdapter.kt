/*
 * Contract for TLS socket helpers: recognise supported sockets, apply the hostname and ALPN
 * protocols, and read the negotiated protocol.
 */
package tls.socket

import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket

interface SocketAdapter {
    fun isSupported(socket: SSLSocket): Boolean
    val isAvailable: Boolean

    fun getApplicationProtocol(socket: SSLSocket): String?

    @Throws(IOException::class)
    fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
