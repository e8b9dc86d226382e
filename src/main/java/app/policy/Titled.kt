package app.policy

/**
 * Defines the display title of an object.
 */
interface Titled {

    /**
     * Name to display to the user.
     */
    val title : String
}
