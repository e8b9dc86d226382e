package fr.m6.m6replay.feature.layout.model

/**
 * Item which contains an image.
 */
interface WithImage {
    /**
     * Null when the item carries no image.
     */
    val image:
        Image?
}
