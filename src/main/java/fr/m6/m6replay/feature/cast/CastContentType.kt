package fr.m6.m6replay.feature.cast

/**
 * The kinds of content the config ("castableContentTypes": "vi", "vc", "live", "playlist") lets
 * the user cast.
 */
enum class CastContentType {
    VI,
    VC,
    LIVE,
    PLAYLIST
}
