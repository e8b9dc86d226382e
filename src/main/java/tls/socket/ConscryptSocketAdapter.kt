package tls.socket

import m30.z_2
import org.conscrypt.Conscrypt
import v30.d_2
import v30.h_2
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

    override val isAvailable: Boolean
        get() = d_2.e

    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<z_2>) {
        // Non-Conscrypt sockets are left unconfigured.
        if (isSupported(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, h_2.c.a(protocols).toTypedArray())
        }
    }

    override fun isSupported(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    /**
     * Null for any socket this adapter does not support.
     */
    override fun getApplicationProtocol(socket: SSLSocket): String? =
        if (isSupported(socket)) Conscrypt.getApplicationProtocol(socket) else null

    companion object {
        val factory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            // Matches only when d_2.e is true and the socket is a Conscrypt socket. Otherwise no
            // adapter is created.
            override fun matchesSocket(socket: SSLSocket): Boolean = d_2.e && Conscrypt.isConscrypt(socket)

            override fun createAdapter(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
