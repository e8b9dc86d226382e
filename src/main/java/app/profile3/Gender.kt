/*
 * Maps one-letter codes to genders.
 */
package app.profile3

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Gender(val value: String) {
    FEMALE("f"),
    MALE("m"),
    UNKNOWN("u");

    companion object {
        fun fromValue(rawValue: String?): Gender {
            // Null or unmatched codes, such as "x", give UNKNOWN. The match is case-sensitive.
            return Gender.values().firstOrNull { it.value == rawValue } ?: UNKNOWN
        }
    }
}
