package fr.m6.m6replay.util

import org.json.JSONArray

/**
 * The array's values as strings, in order and without repeats; null when there is no array.
 */
fun JSONArray?.toStringSet(): Set<String>? =
    this?.let { array -> (0 until array.length()).mapNotNullTo(LinkedHashSet()) { array.optString(it, null) } }
