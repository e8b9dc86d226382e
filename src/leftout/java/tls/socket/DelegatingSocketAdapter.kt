/*
 * Lazily builds a SocketAdapter through a factory and forwards protocol queries and configuration
 * to it. The first socket the factory matches fixes the delegate, and later sockets reuse it
 * without being rechecked. Until some socket matches, configure does nothing and
 * getApplicationProtocol returns null.
 */
package tls.socket

import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    private var delegate: SocketAdapter? = null

    /**
     * Synchronized on this instance so that concurrent callers create at most one delegate.
     */
    @Synchronized
    fun getDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }

        return delegate
    }

    override fun isSupported(socket: SSLSocket): Boolean = socketAdapterFactory.matchesSocket(socket)

    override val isAvailable: Boolean = true

    override fun getApplicationProtocol(socket: SSLSocket): String? = getDelegate(socket)?.getApplicationProtocol(socket)

    @Throws(IOException::class)
    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        getDelegate(socket)?.configure(socket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
