/*
 * Wraps a TimerApi service that ApiService builds over the given OkHttpClient, supplies
 * GraphiteConfig's base URL through getBaseUrl, and exposes one increment call.
 */
package fr.m6.m6replay.analytics.graphite.api

import app.api.ApiService
import graphite.GraphiteConfig
import okhttp3.OkHttpClient
import api.timer.TimerApi

class GraphiteServer(
    httpClient: OkHttpClient,
    private val graphiteConfig: GraphiteConfig
) : ApiService<TimerApi>(TimerApi::class.java, httpClient) {

    fun fetchMetrics(node: String, tag: String) =
        service.increment(node, tag)

    override fun getBaseUrl() =
        graphiteConfig.baseUrl
}
