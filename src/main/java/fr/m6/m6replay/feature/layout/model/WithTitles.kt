package fr.m6.m6replay.feature.layout.model

/**
 * Item which contains a title and an extra title.
 */
interface WithTitles {
    /** Extra title */
    val extraTitle:
        String?
    /** Title */
    val title:
        String?
}
