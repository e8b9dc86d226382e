/*
 * Wraps Moshi's next adapter for exactly the given class in a FallbackJsonAdapter, so a malformed
 * value of that class reads as the fixed fallback.
 */
package app.json.adapter

import java.lang.reflect.Type

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class FallbackFactory<T : Any>(
        private val type: Class<T>,
        private val fallback: T
) : JsonAdapter.Factory {
    override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (type != requestedType) null else FallbackJsonAdapter(moshi.nextAdapter(this, type, annotations), fallback)
}
