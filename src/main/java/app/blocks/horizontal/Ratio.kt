package app.blocks.horizontal


/**
 * Reserves a part of the list's width for a partially visible item.
 *
 * @property ratio the part of the list's width reserved for the partially visible item.
 */
data class Ratio(val ratio: Float = 0F) : PartialVisibleWidth()
