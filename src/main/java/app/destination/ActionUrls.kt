package app.destination

import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.actionLinks
import com.obnomex.component.layout.model.secondaryActions
import app.layout.paging.KeyedItemTracker
import app.layout.paging.PagedBlock

/**
 * Extension to extract the download id from an Action target, or null if the target isn't a download.
 */
val Action.downloadUrl: String?
    get() = when (target) {
        is Target.Download -> (target as Target.Download).id
        else -> null
    }

/**
 * Whether the action downloads the entity.
 */
fun Action?.matchesEntity(entityId: String): Boolean = this?.downloadUrl == entityId

/**
 * Indices of the actions that download the entity.
 */
fun List<Action?>.filterForEntity(entityId: String): List<Int> = indices.filter { this[it]?.downloadUrl == entityId }

/**
 * Extension to wrap the paged items of each PagedBlock in a KeyedItemTracker.
 */
fun List<PagedBlock>.toItems(): KeyedItemTracker<Item, String> = KeyedItemTracker(map { it.pagedItems })

/**
 * Helper object to collect the distinct download ids of an item's actions.
 */
object ItemUrlCollector : Function1<Item, Set<String>> {
    // buildSet keeps first-seen order and drops repeats, so an id shared by several actions
    // appears once. An item with no download actions yields an empty set.
    override fun invoke(item: Item): Set<String> = buildSet {
        // The item's own action is added first.
        item.action?.downloadUrl?.let { add(it) }

        for (action in item.secondaryActions) {
            action?.downloadUrl?.let { add(it) }
        }

        // Unlike the loop above, these elements are read without a null check.
        for (action in item.actionLinks) {
            action.downloadUrl?.let { add(it) }
        }
    }
}
