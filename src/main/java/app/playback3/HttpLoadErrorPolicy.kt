/*
 * Tunes ExoPlayer's default load error handling for HTTP failures, deciding retry delays and
 * whether a failed load may fall back elsewhere. Errors that are not HTTP failures keep the
 * default retry behaviour.
 */
package app.playback3

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.io.IOException

class HttpLoadErrorPolicy : DefaultLoadErrorHandlingPolicy() {
    // A 403 is not retried; any other HTTP failure is retried after 5 seconds.
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        return when (val exception = loadErrorInfo.exception) {
            is HttpDataSource.InvalidResponseCodeException -> {
                if (exception.responseCode == 403)
                    C.TIME_UNSET
                else 5000
            }
            is HttpDataSource.HttpDataSourceException -> 5000
            else -> super.getRetryDelayMsFor(loadErrorInfo)
        }
    }

    override fun isEligibleForFallback(exception: IOException): Boolean {
        return when (exception) {
            is HttpDataSource.InvalidResponseCodeException -> {
                // Any 4xx or 5xx code allows fallback, e.g. 404 or 503; other exceptions never do.
                exception.responseCode in 400..599
            }
            else -> false
        }
    }
}
