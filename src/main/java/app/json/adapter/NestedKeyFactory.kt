/*
 * Gives the exact given class a NestedKeyJsonAdapter over Moshi's next adapter, reading its value
 * from under key, or the whole object when flattened.
 */
package app.json.adapter

import java.lang.reflect.Type

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class NestedKeyFactory<T : Any>(
        private val type: Class<T>,
        private val key: String,
        private val flattened: Boolean = false
) : JsonAdapter.Factory {
    override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (type != requestedType) null else NestedKeyJsonAdapter(moshi.nextAdapter(this, type, annotations), key, flattened)
}
