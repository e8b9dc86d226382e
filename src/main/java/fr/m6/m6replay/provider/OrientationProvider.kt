/*
 * Declares a source of the current screen orientation, with UNDEFINED as the fallback value.
 */
package fr.m6.m6replay.provider

interface OrientationProvider {
    fun getOrientation(): Orientation

    enum class Orientation {
        PORTRAIT,
        LANDSCAPE,
        UNDEFINED,
    }
}
