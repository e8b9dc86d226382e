package paging

/**
 * The 1-based numbers of the pages of [pageSize] items that hold the items from [startIndex] for
 * [itemCount] items. For example, start 20, count 10 and page size 10 give page 3; start 15 gives
 * pages 2 and 3. No count or no page size gives no page.
 */
fun pageIndices(startIndex: Int, itemCount: Int, pageSize: Int): List<Int> {
    if (itemCount <= 0 || pageSize <= 0) return emptyList()
    val first = startIndex / pageSize + 1
    val last = (startIndex + itemCount - 1) / pageSize + 1
    return (first..last).toList()
}
