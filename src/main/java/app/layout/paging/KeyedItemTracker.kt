package app.layout.paging

import app.destination.ItemUrlCollector
import androidx.paging.PagedList

/**
 * Indexes the keys found in a set of paged lists by position, and keeps
 * the index up to date as items in those lists change.
 */
class KeyedItemTracker<I, K>(
  private val pagedLists: List<PagedList<I>?>
) {

  @Suppress("UNCHECKED_CAST")
  private val keyExtractor : (I) -> Set<K>? = ItemUrlCollector as (I) -> Set<K>?

  /**
   * Keys may be null. This map and positionToKeys together form a two-way index.
   */
  private val keyToPositions = mutableMapOf<K?, MutableSet<Position>>()
  private val positionToKeys = mutableMapOf<Position, MutableSet<K?>>()

  /**
   * Read-only view of the positions recorded for each key.
   */
  val positionsByKey: Map<K?, Set<Position>> get() = keyToPositions

  // Paged lists hold callbacks only weakly, so the tracker keeps them alive.
  private val pageCallbacks = pagedLists.indices.map { PageCallback(it) }

  init {
    val pagesForIteration = pagedLists.map {
      it?.snapshot()
    }

    // Null items, and items whose key set is null, get no entry.
    pagesForIteration.forEachIndexed { listIdx, list ->
      list?.forEachIndexed { itemIdx, item ->
        item?.let(keyExtractor)
          ?.let { associate(it, Position(listIdx, itemIdx)) }

      }
    }

    // Each non-null list gets its own callback only after the first indexing pass.
    pagedLists.forEachIndexed { listIdx, list ->
      list?.addWeakCallback(
        pagesForIteration[listIdx],
        pageCallbacks[listIdx]
      )
    }

  }

  /**
   * Only adds; keys already recorded at pos stay.
   */
  private fun associate(keys: Set<K?>, pos: Position) {
    keys.forEach {
      keyToPositions.getOrPut(it, { mutableSetOf() }).add(pos)
    }

    positionToKeys.getOrPut(pos, { mutableSetOf() }).addAll(keys)
  }

  private inner class PageCallback constructor(
    private val listIdx: Int
  ) : PagedList.Callback() {

    override fun onInserted(position: Int, count: Int) {
      onChanged(position, count)
    }

    override fun onChanged(position: Int, count: Int) {
      pagedLists[listIdx]?.let { list ->

        (position until position + count).forEach { itemIdx ->
          val item = list[itemIdx]
          val keys = item?.let(keyExtractor)
          val pos = Position(listIdx, itemIdx)

          // Items without keys drop whatever was indexed at their position.
          keys?.let { associate(it, pos) }
          ?: run {
            // Clears pos both ways; a key left with no positions keeps an empty set.
            positionToKeys.remove(pos)?.forEach {
              keyToPositions[it]?.remove(pos)
            }
          }
        }
      }
    }

    override fun onRemoved(position: Int, count: Int) {

      throw UnsupportedOperationException()
    }

  }

  data class Position(
    val listIndex: Int,
    val itemIndex: Int
  )

}
