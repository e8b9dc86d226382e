package fr.m6.m6replay.analytics.gelf

/**
 * This class holds Gelf server configuration.
 */
data class GelfConfig(val appId: String,
                      val secretKey: String,
                      val baseNode: String,
                      val baseUrl: String)
