package fr.m6.m6replay.feature.layout.model

/**
 * Item which contains a progress value.
 */
interface WithProgress {
    /**
     * Null means no progress value at all, which is distinct from zero.
     */
    val progress:
        Int?
}
