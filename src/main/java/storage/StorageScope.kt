package storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where a form field's value lives in the Gigya account: its profile, or its free `data` map.
 * The names are the `valueStore` values of the form configuration.
 */
@JsonClass(generateAdapter = false)
enum class StorageScope {
    @Json(name = "profile")
    PROFILE,

    @Json(name = "data")
    DATA
}
