package fr.m6.tornado.selector.factory

object SelectorTemplateIds {
    /**
     * Includes null so that selectors without an id count as supported.
     */
    val supportedIds = listOf(
        "Tab",
        null // Selectors without a template id
    )
}
