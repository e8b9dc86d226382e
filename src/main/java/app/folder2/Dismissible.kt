package app.folder2

/**
 * Something that can be dismissed.
 */
interface Dismissible {

    /**
     * Dismisses it.
     */
    fun dismiss()

    /**
     * Returns true if it has been dismissed.
     */
    val isDismissed: Boolean
}
