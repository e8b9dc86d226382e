package app.blocks.horizontal


/**
 * Reserves no width for a partially visible item.
 */
object AutoWidth : PartialVisibleWidth()
