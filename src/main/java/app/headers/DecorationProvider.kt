/*
 * Lets an adapter expose its own grid decoration, or null when it has none.
 */
package app.headers

interface DecorationProvider {
    fun getGridDecoration(): GridDecoration?
}
