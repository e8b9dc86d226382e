/*
 * Partial visible width variant given as a ratio, which defaults to zero.
 */
package fr.m6.tornado.block

internal data class Ratio(
    val ratio: Float = 0f
) : PartialVisibleWidth()
