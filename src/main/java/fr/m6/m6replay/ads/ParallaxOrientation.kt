/*
 * Two parallax orientations whose constructor ints are not kept as properties.
 */
package fr.m6.m6replay.ads

enum class ParallaxOrientation(firstValue: Int, secondValue: Int) {
    VERTICAL(-1, -2),
    HORIZONTAL(-2, -1)
}
