/*
 * Sends VAST tracking pings through OkHttp without waiting on them. Each public method turns its
 * input into URL strings and passes them one by one to sendTrackingUrl. That method enqueues an
 * asynchronous GET with one shared callback that ignores failures.
 */
package app.vast.tracking

import app.tracking2.TrackingContent
import fr.m6.m6replay.media.reporter.vast.VastError
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OkHttpVastTracker(private val client: OkHttpClient) : VastTracker {
    private val callback: Callback = EmptyCallback()
    private class EmptyCallback : Callback {

        override fun onFailure(call: Call, e: IOException) {
            // do nothing
        }

        override fun onResponse(call: Call, response: Response) {
            // Closing the response releases its body and connection back to OkHttp.
            response.close()
        }
    }

    override fun trackAds(urls: List<TrackingContent>) {
        for (content in urls) {
            sendTrackingUrl(content.content)
        }
    }

    override fun trackErrors(urls: List<String>, vastError: VastError) {
        // With error code 402, for example, a URL ending in err=[ERRORCODE] is sent ending in
        // err=402; every occurrence of the marker is replaced.
        for (url in urls) {
            // Each error URL goes through replace with the [ERRORCODE] marker and the error code as
            // text before it is sent.
            sendTrackingUrl(url.replace(
                "[ERRORCODE]",
                vastError.code.toString()
            ))
        }
    }

    override fun trackUrls(urls: List<String>) {
        for (url in urls) {
            sendTrackingUrl(url)
        }
    }

    private fun sendTrackingUrl(url: String) {
        // Empty strings are skipped, and any exception thrown while building or enqueuing the
        // request, such as for a malformed URL, is swallowed.
        if (url.isNotEmpty()) {
            try {
                client.newCall(
                    Request.Builder()
                        .url(url)
                        .build()
                ).enqueue(callback)
            } catch (ex: Exception) {
                // ignore
            }
        }
    }
}
