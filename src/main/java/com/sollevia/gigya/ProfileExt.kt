/*
 * A shared Moshi adapter that converts JSON objects to and from maps of String to Any.
 */
package com.sollevia.gigya

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@JvmField
val adapter: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build().adapter(
    Types.newParameterizedType(
        MutableMap::class.java,
        String::class.java,
        Any::class.java
    )
)
