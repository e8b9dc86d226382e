/*
 * Abstracts file operations behind an interface that hands out okio Source and Sink streams, so
 * callers can swap implementations; the companion supplies one shared default.
 */
package io.files

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Source
import okio.Sink

public interface FileSystem {

    @Throws(FileNotFoundException::class)
    public fun openSource(file: File): Source

    @Throws(FileNotFoundException::class)
    public fun openWrite(file: File): Sink

    @Throws(IOException::class)
    public fun delete(file: File)

    public fun exists(file: File): Boolean

    @Throws(IOException::class)
    public fun rename(from: File, to: File)

    @Throws(IOException::class)
    public fun mkdirs(dir: File)

    @Throws(FileNotFoundException::class)
    public fun openRead(file: File): Sink

    public fun length(file: File): Long

    public companion object {

        /**
         * Created once when the companion initializes and shared by every caller.
         */
        public val DEFAULT: FileSystem = DefaultFileSystem()
    }
}
