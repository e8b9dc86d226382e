/*
 * Declares a SocketClassAdapter subclass that passes the socket parameter type to its superclass.
 */
package tls.socket

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ReflectivePlatform(
    paramType: Class<in SSLSocket>,
    socketFactoryType: Class<in SSLSocketFactory>,
    sslParametersClass: Class<*>?
) : SocketClassAdapter(paramType) {

    companion object
}
