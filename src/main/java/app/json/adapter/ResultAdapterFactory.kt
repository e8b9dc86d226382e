package app.json.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import util.h_2

import ze.d0_2
import ze.r_2

class ResultAdapterFactory<T : Any>(
        private val elementType: Class<T>
) : r_2.e_2 {
    /**
     * Only a parameterized h_2 whose first type argument equals elementType gets an adapter; a raw
     * h_2 gets null.
     */
    override fun a(requestedType: Type, annotations: Set<Annotation>, moshi: d0_2): r_2<h_2<T>>? =
            if (requestedType !is ParameterizedType) null else
                if (requestedType.rawType != h_2::class.java) null else
                    if (requestedType.actualTypeArguments[0] != elementType) null else SparseArrayJsonAdapter(moshi.a(elementType))
}
