package fr.m6.m6replay.feature.cast.usecase

/**
 * Why a live program cannot be cast, or NONE when it can.
 */
enum class LiveCastabilityErrorType {
    NONE,

    /**
     * Live is not among the castable content types, or the cast middleware refused the live.
     */
    TYPE_NOT_ALLOWED,

    /**
     * The user is outside the program's areas.
     */
    GEOLOC
}
