package app.json.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import androidx.collection.SparseArrayCompat

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class ResultAdapterFactory<T : Any>(
        private val elementType: Class<T>
) : JsonAdapter.Factory {
    /**
     * Only a parameterized SparseArrayCompat whose first type argument equals elementType gets an adapter; a raw
     * SparseArrayCompat gets null.
     */
    override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<SparseArrayCompat<T>>? =
            if (requestedType !is ParameterizedType) null else
                if (requestedType.rawType != SparseArrayCompat::class.java) null else
                    if (requestedType.actualTypeArguments[0] != elementType) null else SparseArrayJsonAdapter(moshi.adapter(elementType))
}
