/*
 * Finds a healthy connection for the call and wraps its codec in an Exchange stored on the call.
 * It then marks the request and response bodies open and passes the request down the chain with
 * that exchange attached. The call's state is checked and updated under the call's own lock.
 */
package app.network.interceptor

import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.connection.RouteException
import java.io.IOException

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  public override fun intercept(chain: Interceptor.Chain): Response {
    val realChain: RealInterceptorChain = chain as RealInterceptorChain
    val call: RealCall = realChain.call
    synchronized(call) {
      check(call.expectMoreExchanges) { "released" }
      check(!call.responseBodyOpen)
      check(!call.requestBodyOpen)
    }
    val exchangeFinder: ExchangeFinder = call.exchangeFinder!!
    val client: OkHttpClient = call.client
    val codec = try {
      exchangeFinder.findHealthyConnection(
        realChain.connectTimeoutMillis,
        realChain.readTimeoutMillis,
        realChain.writeTimeoutMillis,
        client.retryOnConnectionFailure,
        realChain.request.method != "GET",
      ).newCodec(client, realChain)
    } catch (e: RouteException) {
      // Each connection failure is reported to the exchange finder before it propagates, and plain
      // I/O errors are wrapped so callers only see RouteException.
      exchangeFinder.trackFailure(e.u)
      throw e
    } catch (e: IOException) {
      exchangeFinder.trackFailure(e)
      throw RouteException(e)
    }
    val exchange: Exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
    call.interceptorScopedExchange = exchange
    call.exchange = exchange
    synchronized(call) {
      call.requestBodyOpen = true
      call.responseBodyOpen = true
    }
    // A cancel that arrives while connecting surfaces here as an IOException, before the chain
    // proceeds with the request.
    if (call.canceled) {
      throw IOException("Canceled")
    }
    val connectedChain: RealInterceptorChain = realChain.copy(exchange = exchange)
    return connectedChain.proceed(realChain.request)
  }
}
