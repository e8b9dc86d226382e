/*
 * Gives each VAST error case a fixed integer, read through code, set explicitly rather than taken
 * from declaration order.
 */
package fr.m6.m6replay.media.reporter.vast

enum class VastError(val code: Int) {
    PARSING_ERROR(100),
    NOT_SUPPORTED_VERSION(102),
    WRAPPER_ERROR(300),
    WRAPPER_TIMEOUT_URI(301),
    WRAPPER_LIMIT_REACHED(302),
    WRAPPER_NO_AD_RESPONSE(303),
    LINEAR_ERROR(400),
    UNSUPPORTED_MIME_TYPES(403),
    UNDEFINED_ERROR(900)
}
