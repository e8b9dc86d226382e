/*
 * Serializes a Profile's data and profile maps to JSON strings through a single Moshi map adapter
 * shared by both functions.
 */
package app.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sollevia.gigya.model.Profile

/**
 * Built once when the file loads and typed as Map<String, Any?>. No custom adapters are
 * registered, so values go through Moshi's adapters for standard types.
 */
val mapAdapter: JsonAdapter<Map<String, Any?>> =
    Moshi.Builder().build().adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )
    )

fun Profile.dataToJson(): String {
    return mapAdapter.toJson(this.data)
}

fun Profile.profileToJson(): String {
    return mapAdapter.toJson(this.profile)
}
