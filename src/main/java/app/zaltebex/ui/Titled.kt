package app.zaltebex.ui

/**
 * Provides a title and a subtitle.
 */
interface Titled {

    /**
     * Both members are non-null by type, so implementers must always supply text.
     */
    val title: String

    val subtitle: String
}
