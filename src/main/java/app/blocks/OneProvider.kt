/*
 * Default span-count provider that always returns one.
 */
package app.blocks

internal object OneProvider : () -> Int {
    override fun invoke() = 1
}
