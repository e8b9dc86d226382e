/*
 * Implements ResponseInterceptor by caching GET responses on an injected disk cache, one entry per
 * request URL, keyed by the MD5 hex of that URL. Each entry has two sources: source 0 holds
 * metadata in the line format that OkHttpResponseSerializer reads back, and source 1 holds the
 * body bytes. onResponse writes the metadata, then hands the network body to a CompletionSource
 * along with the editor and the body sink. cachedResponse rebuilds a Response from both sources,
 * and onRequest drops the entry for a URL. Non-GET requests bypass the cache, and disk
 * IOExceptions fall back to a miss or to the untouched response.
 */
package fr.m6.m6replay.feature.httpcache

import app.disk.cache.DiskCache
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import app.network.io.CompletionSource
import app.network.io.ResponseInterceptor
import okio.ByteString.Companion.encodeUtf8
import okio.buffer

class OkHttpCacheImpl(
    @OkHttpDiskCache private val cache: DiskCache,
    private val serializer: OkHttpResponseSerializer
) : ResponseInterceptor {

    override fun cachedResponse(request: Request): Response? {
        // Only GET is served from cache; any other method returns null, the same as a miss.
        if (request.method != "GET") {
            return null
        }

        return try {
            // A null snapshot means no entry exists for this URL, so the let block is skipped and
            // null is returned.
            cache.openSnapshot(cacheKey(request))?.let { snapshot ->
                val response = serializer.read(snapshot.getSource(0).buffer())

                val contentType = response.header("Content-Type")
                // A missing or non-numeric Content-Length becomes -1, which the body treats as
                // unknown length.
                val contentLength = response.header("Content-Length")

                val body = snapshot
                    .getSource(1)
                    .buffer()
                    .asResponseBody(
                        contentType?.toMediaTypeOrNull(),
                        contentLength?.toLongOrNull() ?: -1L
                    )

                // The stored metadata response gets a body that streams source 1 of the snapshot.
                response.newBuilder().body(body).build()
            }
        } catch (e: IOException) {
            // Any IOException while reading or parsing the entry is reported as a miss, including
            // a bad certificate wrapped by the serializer.
            null
        }
    }

    override fun onResponse(response: Response): Response {
        if (response.request.method != "GET") {
            return response
        }

        return try {
            // The lambda's Response is what this method returns. The metadata is fully written,
            // and its sink closed by use, before the body is touched.
            cache.edit(cacheKey(response.request)) { editor ->
                editor.newSource(0)
                    .buffer()
                    .use { bufferedSource ->
                        bufferedSource
                            .writeUtf8(response.request.url.toString())
                            .writeByte('\n'.toInt())

                        bufferedSource
                            .writeUtf8(response.request.method)
                            .writeByte('\n'.toInt())

                        // The Vary line count is always zero, and read skips exactly that many
                        // lines; Vary headers are also stripped below, so an entry never carries
                        // any.
                        bufferedSource
                            .writeDecimalLong(0L)
                            .writeByte('\n'.toInt())

                        bufferedSource
                            .writeUtf8(
                                StringBuilder()
                                    .apply {
                                        // Any protocol other than HTTP/1.0, HTTP/2 included, is
                                        // recorded as HTTP/1.1. A 200 OK gives the line "HTTP/1.1
                                        // 200 OK" for StatusLine.parse.
                                        append(
                                            if (response.protocol === Protocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1"
                                        )

                                        append(' ')
                                            .append(response.code)

                                        append(' ')
                                            .append(response.message)
                                    }.toString()
                            )
                            .writeByte('\n'.toInt())

                        val headers = response.headers
                            .newBuilder()
                            .removeAll("Vary")
                            .build()

                        // The header count comes before the "name: value" lines so that read knows
                        // how many to consume.
                        bufferedSource
                            .writeDecimalLong(headers.size.toLong())
                            .writeByte('\n'.toInt())

                        for (index in 0 until headers.size) {
                            bufferedSource
                                .writeUtf8(headers.name(index))
                                .writeUtf8(": ")
                                .writeUtf8(headers.value(index))
                                .writeByte('\n'.toInt())
                        }

                        // HTTPS entries append a blank line, the cipher suite, the peer and then
                        // local certificates, and the TLS version, in the order read expects. The
                        // handshake must be present, or the !! throws.
                        if (response.request.url.isHttps) {
                            val handshake = response.handshake!!

                            bufferedSource
                                .writeByte('\n'.toInt())
                                .writeUtf8(handshake.cipherSuite.javaName)
                                .writeByte('\n'.toInt())

                            serializer.writeCertificates(bufferedSource, handshake.peerCertificates)
                            serializer.writeCertificates(bufferedSource, handshake.localCertificates)
                            bufferedSource
                                .writeUtf8(handshake.tlsVersion.javaName)
                                .writeByte('\n'.toInt())
                        }
                    }

                // The body is not copied here. CompletionSource wraps the network source with the
                // editor and the entry's body sink, and the returned body reads through it.
                val source = response.body!!.source()
                val bufferedSink = editor.newSource(1).buffer()
                val completionSource = CompletionSource(source, editor, bufferedSink)

                val contentType = response.header("Content-Type")
                // Unlike the cached path, the length comes from the body itself, which reports -1
                // when unknown.
                val contentLength = response.body?.contentLength() ?: -1L

                val body = completionSource
                    .buffer()
                    .asResponseBody(
                        contentType?.toMediaTypeOrNull(),
                        contentLength
                    )

                response.newBuilder().body(body).build()
            }
        } catch (e: IOException) {
            // If the disk edit fails, the network response is passed on unchanged and is not
            // cached.
            response
        }
    }

    override fun onRequest(request: Request) {
        try {
            // Drops the entry for this URL. A failed removal is ignored and does not affect the
            // request.
            cache.remove(cacheKey(request))
        } catch (e: IOException) {
            // ignore
        }
    }

    /**
     * MD5 of the full URL as 32 lowercase hex characters, so the query string is part of the key
     * but the method and headers are not.
     */
    fun cacheKey(request: Request): String = request.url.toString().encodeUtf8().md5().hex()
}
