package app.folder2

/**
 * Represents an indexed item.
 */
interface Indexed {

    /**
     * Returns or sets the index.
     */
    var index: Int
}
