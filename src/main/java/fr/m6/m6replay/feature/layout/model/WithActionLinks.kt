package fr.m6.m6replay.feature.layout.model

/**
 * Item which contains action links.
 */
interface WithActionLinks {
    /**
     * The list is non-null, so having no links has to be an empty list.
     */
    val actionLinks:
        List<Action>
}
