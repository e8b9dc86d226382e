package app.pagination

/**
 * Pagination information: a page and a count.
 */
data class PaginationInfo(
    val page: Int,
    val count: Int
) {
    /**
     * firstPage counts from 1, not 0, and has a count of 1.
     */
    companion object {
        /**
         * First page information
         */
        val firstPage = PaginationInfo(1, 1)
    }
}
