package fr.m6.tornado.block.factory

/**
 * Holds only the id strings; nothing in this object creates a block.
 */
object BlockTemplateIds {
    // All supported blocks template ids
    val supportedIds = listOf(
        "List",
        "Solo",
        "SlideShow",
        "Grid",
        "Belly"
    )
}
