/*
 * Partial visible width variant given as a width with a unit.
 */
package fr.m6.tornado.block

internal data class Fixed(
    val width: Float, val unit: Int
) : PartialVisibleWidth()
