package com.obnomex.component.layout.model

/*
 * What the binders, the layout view model and the download observers read from any Item. Only
 * ClassicItem carries actions and a bookmark; a VideoItem answers with none.
 */

val Item.title: String?
    get() = when (this) {
        is ClassicItem -> this.title
        is VideoItem -> this.title
    }

val Item.extraTitle: String?
    get() = when (this) {
        is ClassicItem -> this.extraTitle
        is VideoItem -> this.extraTitle
    }

/**
 * The contextual actions. Entries the app could not read stay null, so each action keeps its
 * position.
 */
val Item.secondaryActions: List<Action?>
    get() = when (this) {
        is ClassicItem -> this.secondaryActions
        is VideoItem -> emptyList()
    }

val Item.actionLinks: List<Action>
    get() = when (this) {
        is ClassicItem -> this.actionLinks
        is VideoItem -> emptyList()
    }

val Item.bookmark: Bookmark?
    get() = when (this) {
        is ClassicItem -> this.bookmark
        is VideoItem -> null
    }

/**
 * True when the item has at least one contextual action to offer on a long click.
 */
val Item.hasContextualActions: Boolean
    get() = secondaryActions.any { it != null }

/**
 * The picto at the given position of the item's icons list, where an empty slot is null.
 */
fun Item.getIcon(position: Int): Icon? = when (this) {
    is ClassicItem -> this.icons.getOrNull(position)
    is VideoItem -> this.icons.getOrNull(position)
}
