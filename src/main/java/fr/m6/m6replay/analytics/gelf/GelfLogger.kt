/*
 * Sends one signed log event per call to the GELF server, under a node made of the configured base
 * node and the event name, with the params passed through unchanged.
 */
package fr.m6.m6replay.analytics.gelf

import app.util2.DigestUtils
import fr.m6.m6replay.analytics.gelf.api.GelfServer
import logging.gelf.GelfConfig

class GelfLogger(private val server: GelfServer, private val gelfConfig: GelfConfig) {
    fun logEvent(eventName: String, params: Map<String, Any?>) {
        // For example, base node "app" and event "client.applaunch.error" give the node
        // "app.client.applaunch.error", which is both sent and hashed.
        val node = gelfConfig.baseNode + "." + eventName
        // The request is signed with the hex MD5 of platform, category and secret key
        server.service.sendLog(
            gelfConfig.appId,
            node,
            String(
                DigestUtils.toHex(
                    DigestUtils.digest(
                        "MD5",
                        "${gelfConfig.appId}$node${gelfConfig.secretKey}"
                    )
                )
            ),
            params
        ).subscribe()
    }
}
