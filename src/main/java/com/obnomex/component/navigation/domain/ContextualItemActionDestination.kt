package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import kotlinx.parcelize.Parcelize

/**
 * A destination for a menu item.
 *
 * @property layout The layout containing the clicked item.
 * @property block The block containing the clicked item.
 * @property item The clicked item.
 */
@Parcelize
data class ContextualItemActionDestination(
    val layout: Layout,
    val block: Block,
    val item: Item
) : Destination()
