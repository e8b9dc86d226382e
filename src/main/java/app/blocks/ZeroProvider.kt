/*
 * Default item-width provider that always returns zero.
 */
package app.blocks

internal object ZeroProvider : () -> Int {
    override fun invoke() = 0
}
