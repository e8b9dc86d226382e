/*
 * Adjusts ExoPlayer's default load-error policy. HTTP error responses exclude a track for a fixed
 * time, and the retry delay depends on the kind of failure.
 */
package fr.m6.m6replay.media.player.exoplayer

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

import java.net.UnknownHostException

class CustomLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {

    override fun getBlacklistDurationMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception

        // Any 4xx or 5xx response, for example a 404 or a 503, excludes the track for a fixed
        // period; every other failure uses the default duration.
        return if (exception is HttpDataSource.InvalidResponseCodeException &&
            exception.responseCode in 400..599
        ) {
            20000 // 20 seconds
        } else {
            super.getBlacklistDurationMsFor(loadErrorInfo)
        }
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception

        // Prevent from retrying when the error is a ForbiddenError
        return when {
            exception is HttpDataSource.InvalidResponseCodeException && exception.responseCode == 403 -> C.TIME_UNSET

            // A failed DNS lookup wrapped in an HttpDataSourceException is retried after 5
            // seconds. Everything else falls back to the default delay.
            exception is HttpDataSource.HttpDataSourceException &&
                exception.cause is UnknownHostException ->
                5000

            else -> super.getRetryDelayMsFor(loadErrorInfo)
        }
    }
}
