package app.labels2

/**
 * Defines the display name of an object.
 */
interface Named {

    /**
     * Name to display to the user.
     */
    val name : String
}
