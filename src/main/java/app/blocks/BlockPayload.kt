/*
 * Exposes the block a payload refers to; covariant in its block type.
 */
package app.blocks

interface BlockPayload<out Block> {

    val block: Block
}
