package fr.m6.m6replay.feature.layout.model

/**
 * Item which can be bookmarked.
 */
interface WithBookmark {
    /** Bookmark state of this item */
    val bookmark:
        Bookmark
}
