/*
 * Lets a view holder store its block's state on demand.
 */
package app.blocks

interface BlockStateSaver {
    fun saveState()
}
