/*
 * Reads and writes the line-based metadata of a cached response: URL, method, Vary count and
 * lines, status line, header count and headers. For HTTPS these are followed by a blank line, the
 * cipher suite, peer and local certificate lists and an optional TLS version. read rebuilds a
 * Response without a body, pairing with the writer in OkHttpCacheImpl. Certificates are stored as
 * a count line followed by one base64 line of encoded bytes each. Certificate failures surface as
 * IOException, the error type that callers catch.
 */
package fr.m6.m6replay.feature.httpcache

import javax.inject.Singleton
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import okhttp3.internal.http.StatusLine
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString

/**
 * Class responsible to transform a [Response] into and from a byte stream.
 */
@Singleton
class OkHttpResponseSerializer {
    /**
     * Reads a response from [source]
     */
    @Throws(IOException::class)
    fun read(source: BufferedSource): Response =
        source.use {
            val url = it.readUtf8LineStrict().toHttpUrl()
            val requestMethod = it.readUtf8LineStrict()
            // Vary lines are counted and skipped, so none are kept on the rebuilt response.
            val varyHeadersLineCount = it.readUtf8LineStrict().toInt()

            for (unused in 0 until varyHeadersLineCount) {
                it.readUtf8LineStrict()
            }

            // StatusLine.parse supplies the protocol, code and message; "HTTP/1.1 404 Not Found"
            // gives HTTP_1_1, 404 and "Not Found".
            val statusLine = StatusLine.parse(it.readUtf8LineStrict())

            val headersBuilder = Headers.Builder()
            val headersLineCount = it.readUtf8LineStrict().toInt()

            for (unused in 0 until headersLineCount) {
                val line = it.readUtf8LineStrict()
                // The separator is searched from index 1 so that a leading ':' stays part of the value
                val index = line.indexOf(':', 1)
                // "Content-Type: text/html" splits at index 12 into "Content-Type" and "
                // text/html". A ":foo" line with no later colon gets an empty name and the value
                // "foo". A line without any colon becomes a nameless header holding the whole
                // line.
                when {
                    index != -1 -> addHeaderLenient(headersBuilder, line.substring(0, index), line.substring(index + 1))
                    line[0] == ':' -> addHeaderLenient(headersBuilder, "", line.substring(1))
                    else -> addHeaderLenient(headersBuilder, "", line)
                }
            }

            val responseBuilder = Response.Builder()

            // The rebuilt request carries only the URL and method, with no body.
            responseBuilder.request(
                Request.Builder()
                    .url(url)
                    .method(requestMethod, null)
                    .build()
            )

            responseBuilder
                .protocol(statusLine.protocol)
                .code(statusLine.code)
                .message(statusLine.message)
                .headers(headersBuilder.build())

            // The HTTPS block must start with an empty line, matching the separator the writer
            // emits; anything else means the entry does not follow that layout.
            if (url.isHttps) {
                val emptyLine = it.readUtf8LineStrict()
                if (emptyLine.isNotEmpty()) {
                    throw IOException("expected \"\" but was \"$emptyLine\"")
                }

                val cipherSuiteLine = it.readUtf8LineStrict()
                val cipherSuite = CipherSuite.forJavaName(cipherSuiteLine)

                val peerCertificates = readCertificates(source)
                val localCertificates = readCertificates(source)

                // When the source is already exhausted and no TLS version line follows, the
                // version falls back to SSL_3_0.
                val tlsVersion =
                    if (!it.exhausted()) {
                        TlsVersion.forJavaName(it.readUtf8LineStrict())
                    } else {
                        TlsVersion.SSL_3_0
                    }

                responseBuilder.handshake(
                    Handshake.get(
                        tlsVersion,
                        cipherSuite,
                        peerCertificates,
                        localCertificates
                    )
                )
            }

            responseBuilder.build()
        }

    @Throws(IOException::class)
    fun readCertificates(source: BufferedSource): List<Certificate> =
        with(source) {
            // A count of -1 yields an empty list without reading further lines, whereas
            // writeCertificates always emits the list size.
            readUtf8LineStrict().toInt()
                .takeIf {
                    it != -1
                }?.let { count ->
                    try {
                        // Each of the count lines is base64-decoded into a fresh buffer and parsed
                        // as one X.509 certificate, in order.
                        val certificateFactory = CertificateFactory.getInstance("X.509")
                        val certificates = ArrayList<Certificate>(count)
                        for (i in 0 until count) {
                            val certificateBuffer = Buffer().apply { write(source.readUtf8LineStrict().decodeBase64()!!) }
                            val certificate = certificateFactory.generateCertificate(certificateBuffer.inputStream())
                            certificates.add(certificate)
                        }

                        certificates
                    } catch (e: CertificateException) {
                        // Wrapping keeps the declared IOException contract, so cachedResponse
                        // treats an unparsable certificate as a miss.
                        throw IOException(e.message)
                    }
                } ?: emptyList()
        }

    @Throws(IOException::class)
    fun writeCertificates(sink: BufferedSink, certificates: List<Certificate>) {
        sink.apply {
            try {
                // Two certificates produce the line "2", then two base64 lines, each ending in a
                // newline.
                writeDecimalLong(certificates.size.toLong())
                writeByte('\n'.toInt())

                for (certificate in certificates) {
                    val bytes = certificate.encoded
                    val line = bytes.toByteString().base64()
                    writeUtf8(line).writeByte('\n'.toInt())
                }
            } catch (e: CertificateEncodingException) {
                // An encoding failure also surfaces as IOException, which onResponse catches to
                // pass the response through uncached.
                throw IOException(e.message)
            }
        }
    }
}
