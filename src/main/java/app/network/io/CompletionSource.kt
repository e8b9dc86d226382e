/*
 * Wraps a response body so each byte read is also copied into a cache entry being written.
 * Whichever comes first, end of stream or a read error or an early close, decides the entry: end
 * of stream closes the cache sink and commits, the others abort. The completed flag makes that
 * decision happen only once.
 */
package app.network.io

import app.disk.cache.DiskCache
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.internal.discard
import okio.Source
import okio.Timeout
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource

class CompletionSource(val delegate: BufferedSource, val listener: DiskCache.Editor, val bufferedSource: BufferedSink) : Source {

    var completed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = delegate.read(sink, byteCount)
        } catch (e: IOException) {
            if (!completed) {
                completed = true
                listener.abort()
            }
            throw e
        }
        // The cache sink is closed before commit so its buffered bytes are flushed first.
        if (bytesRead == -1L) {
            if (!completed) {
                completed = true
                bufferedSource.close()
                listener.commit()
            }
            return -1
        }

        // Copy the bytes just read into the cache body
        sink.copyTo(bufferedSource.buffer, sink.size - bytesRead, bytesRead)
        // Only full segments are pushed on to the cache now; the remainder stays buffered until
        // the sink is closed.
        bufferedSource.emitCompleteSegments()

        return bytesRead
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // The cache entry is aborted when the rest of the body can't be discarded
        if (!completed && !discard(100, TimeUnit.MILLISECONDS)) {
            completed = true
            listener.abort()
        }

        delegate.close()
    }
}
