package com.sollevia.gigya.util

/**
 * Splits a dotted Gigya field path into its parent path and its last name:
 * "data.optin.newsletter" gives ("data.optin", "newsletter"), "email" gives (null, "email").
 */
fun splitKey(key: String): Pair<String?, String> {
    val index = key.lastIndexOf('.')
    return if (index < 0) null to key else key.substring(0, index) to key.substring(index + 1)
}

/**
 * Walks the dotted [path] down nested maps, as Gigya nests account fields. A missing or non-map
 * step gives null, unless [create] is set: then an empty map is put there and the walk goes on.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>?.getNestedMap(path: String, create: Boolean = false): MutableMap<String, Any?>? {
    var current: MutableMap<String, Any?> = (this ?: return null) as MutableMap<String, Any?>
    for (name in path.split('.')) {
        val next = current[name]
        current = when {
            next is MutableMap<*, *> -> next as MutableMap<String, Any?>
            create && next is Map<*, *> -> (next as Map<String, Any?>).toMutableMap().also { current[name] = it }
            next is Map<*, *> -> next as MutableMap<String, Any?>
            create -> mutableMapOf<String, Any?>().also { current[name] = it }
            else -> return null
        }
    }
    return current
}
