package ixrarex

import http.HttpClient
import http.RequestBuilder

/**
 * The configuration of a request (client and request builder) on IxraRex
 *
 * @param client         the client that sends the request
 * @param requestBuilder the builder of the request to be sent.
 */
internal class ClientRequestConfig(val client: HttpClient, val requestBuilder: RequestBuilder)
