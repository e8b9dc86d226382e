/*
 * Shared base for the layout factories, each of which must implement release.
 */
package app.layout.factory

interface BaseFactory {
    fun release()
}
