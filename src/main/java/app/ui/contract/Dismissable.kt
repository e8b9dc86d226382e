package app.ui.contract

/**
 * A host that the splash screen asks to leave the splash once start-up is done.
 */
interface Dismissable {
    fun dismiss()
}
