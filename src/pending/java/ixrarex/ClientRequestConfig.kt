package ixrarex

import app.api2.b_2
import wi.h_2

/**
 * The configuration of a request (client and request builder) on IxraRex
 *
 * @param client         the client that sends the request
 * @param requestBuilder the builder of the request to be sent.
 */
internal class ClientRequestConfig(val client: h_2, val requestBuilder: b_2)
