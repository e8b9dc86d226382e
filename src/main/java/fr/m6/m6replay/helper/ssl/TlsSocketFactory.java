/*
 * Wraps another SSLSocketFactory so that every socket it produces is limited to the protocols in
 * TLS. Each createSocket overload forwards its arguments unchanged to the delegate and passes the
 * result through patch, while the cipher suite queries simply return the delegate's answers.
 */
package fr.m6.m6replay.helper.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Handed to setEnabledProtocols, so patched sockets can negotiate TLSv1.2 and nothing else.
     */
    public static final String[] TLS = { "TLSv1.2" };

    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Returns the same socket it receives; only an SSLSocket has its protocols narrowed, and
     * setEnabledProtocols throws IllegalArgumentException if that socket does not support a listed
     * protocol.
     */
    public final Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS);
        }
        return s;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return patch(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return patch(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
