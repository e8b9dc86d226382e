/*
 * Callback receiving the list of strings before and after a change.
 */
package app.concurrent3

interface ListChangeListener {

    fun onChanged(oldList: List<String>, newList: List<String>)
}
