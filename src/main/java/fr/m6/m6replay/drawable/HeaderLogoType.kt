package fr.m6.m6replay.drawable

/** The size of a header logo, each with a variant for light backgrounds. */
enum class HeaderLogoType(val light: Boolean) {
    TYPE_SMALL(false),
    TYPE_SMALL_LIGHT(true),
    TYPE_MEDIUM(false),
    TYPE_MEDIUM_LIGHT(true),
    TYPE_LARGE(false),
    TYPE_LARGE_LIGHT(true),
    TYPE_XLARGE(false),
    TYPE_XLARGE_LIGHT(true)
}
