package app.session2

/**
 * Lifecycle contract: open and close drive the session, and token stays writable.
 */
interface Session {

    var token : String

    /**
     * Tells whether the session is still active.
     */
    val isActive : Boolean

    fun open()

    fun close()
}
