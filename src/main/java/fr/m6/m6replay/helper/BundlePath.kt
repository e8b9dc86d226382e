/*
 * Builds the asset path of a service's jingle image and holds fixed logo sizes.
 */
package fr.m6.m6replay.helper

object BundlePath {

    fun getJingleImagePath(service: String) = "images/services/$service/jingle.jpg"

    enum class LogoSize(val size: Int) {
        S16(16),
        S20(20),
        S24(24),
        S32(32),
        S36(36)
    }
}
