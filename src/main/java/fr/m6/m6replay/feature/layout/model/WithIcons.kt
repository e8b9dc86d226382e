package fr.m6.m6replay.feature.layout.model

/**
 * Item which contains a list of icons.
 */
interface WithIcons {
    /**
     * The list itself is non-null, but single entries may be null.
     */
    val icons:
        List<Icon?>
}
