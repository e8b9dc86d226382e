/*
 * Steps forward or back through pages, and can be released.
 */
package app.presentation

interface Pager : Releasable {
    fun next()
    fun previous()
}
