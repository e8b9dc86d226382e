package app.io

import java.io.IOException
import java.io.InputStream

/**
 * Something that can open a fresh stream of its content; the caller closes the stream.
 */
interface InputSource {
    @Throws(IOException::class)
    fun getInputStream(): InputStream
}
