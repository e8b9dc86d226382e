package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Target
import kotlinx.parcelize.Parcelize

/**
 * A destination for remove a content from continuous watching
 * @property block Block containing the content
 * @property item Item containing the content
 */
@Parcelize
data class ContextualRemoveContentActionDestination(
    val block: Block,
    val item: Item,
    val target: Target.App.RemoveFromContinuousWatching
) : Destination()
