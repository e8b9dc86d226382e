/*
 * Holds the content template id strings in one shared object, as a read-only list whose order is
 * fixed as written.
 */
package fr.m6.tornado.template.factory

object ContentTemplateIds {

    val supportedIds = listOf(
            "CardS",
            "CardM",
            "CardL",

            "PosterS",
            "PosterM",
            "PosterL",

            "Hero",
            "Solo",
            "Jumbotron",
            "Totem",
            "Jacket",

            "Cover",
            "Portrait",
            "Square",

            "FlatRectangle",
            "Bigsquare"
    )
}
