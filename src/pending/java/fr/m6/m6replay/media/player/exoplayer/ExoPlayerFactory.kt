/*
 * Builds and holds the shared networking pieces for ExoPlayer playback: an OkHttp client, a
 * data-source factory on top of it, a single-sample source factory for subtitle files and the
 * custom load-error policy. Properties are initialized in declaration order. The client therefore
 * exists before the data-source factory that wraps it, and that factory exists before the subtitle
 * factory.
 */
package fr.m6.m6replay.media.player.exoplayer

import android.content.Context
import app.support.AppHelpers

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol

class ExoPlayerFactory(
    val context: Context,
    val userAgent: String,
    val defaultUtcTimingElement: UtcTimingElement? = null,
    cache: Cache? = null
) {
    val cache: Cache? = cache

    /**
     * Uses 8-second connect and read timeouts, follows redirects and allows only HTTP/1.1. The
     * builder also passes through AppHelpers.enableTls12 before build.
     */
    val okHttpClient: OkHttpClient = run {
        OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .followRedirects(true)
            .protocols(listOf(Protocol.HTTP_1_1))
            .let(AppHelpers::enableTls12)
            .build()
    }

    /**
     * DefaultDataSourceFactory serves local schemes itself and sends network URIs to the
     * OkHttp-backed factory.
     */
    val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
        context, null, OkHttpDataSourceFactory(
        okHttpClient, userAgent, null
    )
    )

    val subtitleMediaSourceFactory = SingleSampleMediaSource.Factory(dataSourceFactory)

    val loadErrorHandlingPolicy = CustomLoadErrorHandlingPolicy()
}
