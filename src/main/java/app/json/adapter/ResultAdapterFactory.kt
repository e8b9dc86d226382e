package app.json.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import util.h_2

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class ResultAdapterFactory<T : Any>(
        private val elementType: Class<T>
) : JsonAdapter.Factory {
    /**
     * Only a parameterized h_2 whose first type argument equals elementType gets an adapter; a raw
     * h_2 gets null.
     */
    override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<h_2<T>>? =
            if (requestedType !is ParameterizedType) null else
                if (requestedType.rawType != h_2::class.java) null else
                    if (requestedType.actualTypeArguments[0] != elementType) null else SparseArrayJsonAdapter(moshi.adapter(elementType))
}
