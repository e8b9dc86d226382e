package app.network.io

import app.disk.cache.DiskCache
import java.io.IOException
import app.concurrent.d_2
import z30.b0_2
import z30.c0
import z30.f_2
import z30.g_2
import z30.h_2

class CompletionSource(val delegate: h_2, val listener: DiskCache.Editor, val bufferedSource: g_2) : b0_2 {

    /**
     * Set by the first of end of stream, read error or close, so commit or abort runs at most
     * once.
     */
    var completed = false

    @Throws(IOException::class)
    override fun y0(sink: f_2, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = delegate.y0(sink, byteCount)
        } catch (e: IOException) {
            if (!completed) {
                completed = true
                listener.abort()
            }
            // The read error still reaches the caller after the entry is aborted.
            throw e
        }
        if (bytesRead == -1L) {
            // At end of stream the buffered source is closed before the commit.
            if (!completed) {
                completed = true
                bufferedSource.close()
                listener.commit()
            }
            return -1
        }

        // Copy the bytes just read into the cache body
        sink.Y(bufferedSource.d(), sink.v - bytesRead, bytesRead)
        bufferedSource.K()

        return bytesRead
    }

    override fun timeout(): c0 {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // The cache entry is aborted when the rest of the body can't be discarded
        if (!completed && !d_2.h(this)) {
            completed = true
            listener.abort()
        }

        delegate.close()
    }
}
