package app.json.adapter

import java.lang.reflect.Type

import ze.d0_2
import ze.r_2

class NestedKeyFactory<T : Any>(
        private val type: Class<T>,
        private val key: String,
        private val flattened: Boolean = false
) : r_2.e_2 {
    /**
     * Only the exact type is wrapped. flattened defaults to false, so the key is then required.
     */
    override fun a(requestedType: Type, annotations: Set<Annotation>, moshi: d0_2): r_2<*>? =
            if (type != requestedType) null else NestedKeyJsonAdapter(moshi.d(this, type, annotations), key, flattened)
}
