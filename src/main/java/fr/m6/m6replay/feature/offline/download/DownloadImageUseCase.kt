/*
 * Stores an offline image in the disk cache under its URL, downloading it only when no cache entry
 * exists. ImageRequest.FACTORY turns the URL into the request URL. The call is built and run
 * through New Relic's and Firebase Performance's OkHttp instrumentation. A successful body is then
 * streamed into the cache through ReadLengthAction.
 */
package fr.m6.m6replay.feature.offline.download

import app.disk.cache.DiskCache
import app.disk.cache.ReadLengthAction
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import fr.m6.m6replay.feature.offline.inject.OfflineImageCache
import fr.m6.m6replay.feature.offline.inject.OfflineImageOkHttpClient
import fr.m6.m6replay.helper.image.ImageRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

@Instrumented
class DownloadImageUseCase(
    @param:OfflineImageOkHttpClient private val client: OkHttpClient,
    private val getImageUrlUseCase: GetImageUrlUseCase,
    @param:OfflineImageCache private val cache: DiskCache
) {

    @Throws(IOException::class)
    fun downloadImage(url: String) {
        var cacheEntry = cache.openSnapshot(url)
        // When a cached entry is found, nothing is fetched.
        if (cacheEntry == null) {
            val imageUrl = ImageRequest.FACTORY.create(url).toString()
            val request = OkHttp3Instrumentation.build(Request.Builder().url(imageUrl))
            val clientCall = if (client !is OkHttpClient) client.newCall(request) else OkHttp3Instrumentation.newCall(client, request)
            val response = FirebasePerfOkHttpClient.execute(clientCall)
            // A failed response is closed before throwing so that its connection is released, and
            // the IllegalStateException carries its code and message.
            if (!response.isSuccessful) {
                response.close()
                throw IllegalStateException("Download has failed with code ${response.code}: ${response.message}")
            }
            response.body!!.source().use { source ->
                cache.edit(url, ReadLengthAction(source))
            }
        }
    }
}
