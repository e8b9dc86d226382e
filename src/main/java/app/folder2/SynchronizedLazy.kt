/*
 * Holds an optional creator function, a volatile cached instance and a lock object.
 */
package app.folder2

import fr.m6.m6replay.drawable.BundleDrawable
import kotlin.jvm.Volatile

class SynchronizedLazy<T : Any, A>(var creator: ((A) -> T)? = BundleDrawable.MemoryCacheFactory.INSTANCE as ((A) -> T)?) {

    @Volatile
    var instance: T? = null

    val lock = Any()
}
