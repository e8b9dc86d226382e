package search3

import app.layout.paging.PagedBlock

/**
 * Closed set of search screen states; Success carries one paged block per result category.
 */
sealed class SearchState {

    object Loading : SearchState()

    object Idle : SearchState()

    data class Success(
        val programs: PagedBlock,
        val longClips: PagedBlock,
        val shortClips: PagedBlock,
        val playlists: PagedBlock
    ) : SearchState()

    object Failure : SearchState()

    /**
     * The search ran and found no hit in any category.
     */
    object Empty : SearchState()
}
