package app.ui.contract

/**
 * A host that the splash screen asks to stop on a step the user must go through first (the
 * mandatory consent screen).
 */
interface Stoppable {
    fun stop()
}
