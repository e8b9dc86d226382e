package app.util2

import android.os.Bundle

/**
 * Event parameters as a Bundle for the analytics SDKs: numbers and booleans keep their type,
 * other values go in as their text. A null map gives an empty Bundle.
 */
fun toBundle(params: Map<String, Any?>?): Bundle {
    val bundle = Bundle()
    params?.forEach { (key, value) ->
        when (value) {
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
    return bundle
}
