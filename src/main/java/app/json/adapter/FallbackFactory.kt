package app.json.adapter

import java.lang.reflect.Type

import ze.d0_2
import ze.r_2

class FallbackFactory<T : Any>(
        private val type: Class<T>,
        private val fallback: T
) : r_2.e_2 {
    /**
     * Types are compared by equality, so subtypes and generic forms of type are not wrapped and
     * get null.
     */
    override fun a(requestedType: Type, annotations: Set<Annotation>, moshi: d0_2): r_2<*>? =
            if (type != requestedType) null else FallbackJsonAdapter(moshi.d(this, type, annotations), fallback)
}
