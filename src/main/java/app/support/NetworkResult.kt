/*
 * Four constants classify a network result: success, server error, no connectivity or unknown
 * error.
 */
package app.support

enum class NetworkResult {
    SUCCESS, SERVER_ERROR, NO_CONNECTIVITY, UNKNOWN_ERROR
}
