package app.ui.contract

/**
 * A host that the splash screen asks to show the complete-account screen over it.
 */
interface Resettable {
    fun reset()
}
