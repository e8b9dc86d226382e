package maps

import java.util.IdentityHashMap

/**
 * The pairs as a map keyed by identity, so equal but distinct keys (two fields with the same
 * content) stay apart. A later pair for the same key replaces the earlier one.
 */
fun <K, V> Iterable<Pair<K, V>>.toIdentityMap(): IdentityHashMap<K, V> =
    IdentityHashMap<K, V>().also { map -> forEach { (key, value) -> map[key] = value } }
