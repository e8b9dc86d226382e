/*
 * Each mode pairs an immersive flag with a framed flag.
 */
package fr.m6.m6replay.media.config

enum class PlayerMode(
    val isImmersive: Boolean,
    val isFramed: Boolean
) {
    FULLSCREEN(true, false),
    FIXED(false, false),
    NORMAL(false, true)
}
