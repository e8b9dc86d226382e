/*
 * Configures Conscrypt-backed TLS sockets by turning on session tickets and setting ALPN
 * protocols, and reads back the negotiated protocol. Each socket operation first checks
 * Conscrypt.isConscrypt, so other sockets are left untouched and their protocol query yields null.
 * The companion factory lets DelegatingSocketAdapter build this adapter on demand.
 */
package tls.socket

import okhttp3.Protocol
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

    /**
     * Depends on the platform-wide Conscrypt check, not on any particular socket.
     */
    override val isAvailable: Boolean
        get() = ConscryptPlatform.isSupported

    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            // The Protocol list is converted to ALPN names before being handed to Conscrypt.
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    override fun isSupported(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun getApplicationProtocol(socket: SSLSocket): String? =
        if (isSupported(socket)) Conscrypt.getApplicationProtocol(socket) else null

    companion object {
        val factory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            // Matches only when ConscryptPlatform.isSupported is true and the socket is a Conscrypt socket. Otherwise no
            // adapter is created.
            override fun matchesSocket(socket: SSLSocket): Boolean = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(socket)

            // Returns a fresh, stateless adapter each time, so the socket argument is not needed.
            override fun createAdapter(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
