package app.layout.block

import com.obnomex.component.layout.model.Block

/**
 * Whether a layout shown in a container of its own (beside the player) keeps this block: one with
 * content to show; a block without content is dropped.
 */
fun Block.isSupported(): Boolean = content != null
