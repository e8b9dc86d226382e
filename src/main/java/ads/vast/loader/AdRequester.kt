/*
 * Fetches a URL over OkHttp and leaves the response body open for subclasses to parse into a
 * document. Its no-op release lets AdLoader.release simply drop its reference.
 */
package ads.vast.loader

import ads.vast.model.VastDoc
import app.playback.ItemSource
import fr.m6.m6replay.media.reporter.vast.VastError
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import java.io.IOException

abstract class AdRequester<DOC, AD_ITEM : Any>(
    private val client: OkHttpClient,
    protected val urlProvider: UrlProvider
) : ItemSource<AD_ITEM> {

    @Throws(IOException::class)
    fun fetch(url: String): BufferedSource {
        val request = Request.Builder()
            .url(url)
            .build()

        // The response stays open: the caller reads the returned source
        val response = client.newCall(request).execute()
        // A non-successful status closes the response before throwing, because no source is
        // returned that the caller could close.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Unexpected code $response")
        }
        // A missing body fails with IllegalStateException from checkNotNull, not with IOException.
        return checkNotNull(value = response.body) { "Response body was null" }.source()
    }

    abstract fun parse(source: BufferedSource): DOC

    final override fun release() = Unit

    interface Listener {

        @Throws(IOException::class)
        fun requestAd(url: String, numberOfWrappers: Int): VastDoc

        fun onError(url: String?, error: VastError)
    }
}
