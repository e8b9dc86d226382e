package fr.m6.m6replay.feature.layout.model

/**
 * Item which contains a text with the resume or the description of the current item.
 */
interface WithDescription {
    /** Text */
    val description:
        String?
}
