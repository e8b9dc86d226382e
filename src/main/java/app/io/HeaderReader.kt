/*
 * Reads header lines until a blank line and builds them into Headers. The byte budget belongs to
 * the instance, so repeated calls share and shrink it.
 */
package app.io

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient

import okio.BufferedSource

internal class HeaderReader(
  private val source: BufferedSource
) {
  // Remaining number of bytes allowed for the whole header block
  private var byteCount = 256 * 1024L

  fun readHeaders(): Headers {
    val builder = Headers.Builder()

    while (true) {
      val line = source.readUtf8LineStrict(byteCount)
      byteCount -= line.length
      if (line.isEmpty()) break

      addHeaderLenient(builder, line)
    }

    return builder.build()
  }
}
