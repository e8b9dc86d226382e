package fr.m6.m6replay.analytics.graphite

/**
 * This class holds Graphite server configuration.
 */
data class GraphiteConfig(val secretKey: String,
                          val baseNode: String,
                          val baseUrl: String)
