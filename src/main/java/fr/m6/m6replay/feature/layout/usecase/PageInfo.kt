/*
 * Describes one page of a paged item list by its page number, its page count and a from/to item
 * index range, with equality and hashing based on all four values.
 */
package fr.m6.m6replay.feature.layout.usecase

class PageInfo(val page: Int, val pageCount: Int, val fromItemIndex: Int, val toItemIndex: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PageInfo) return false

        if (page != other.page) return false
        if (pageCount != other.pageCount) return false
        if (fromItemIndex != other.fromItemIndex) return false
        if (toItemIndex != other.toItemIndex) return false

        return true
    }

    /**
     * Folds the four fields in declaration order with multiplier 31, so equal instances always
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = page
        result = 31 * result + pageCount
        result = 31 * result + fromItemIndex
        result = 31 * result + toItemIndex
        return result
    }

    override fun toString(): String = "PageInfo(page=$page, pageCount=$pageCount, fromItemIndex=$fromItemIndex, toItemIndex=$toItemIndex)"
}
