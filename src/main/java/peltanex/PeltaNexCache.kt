/*
 * Holds an optional cache directory together with a store instance.
 */
package peltanex

import java.io.File

class PeltaNexCache(val cacheDir: File?, val store: PeltaNexStore)
