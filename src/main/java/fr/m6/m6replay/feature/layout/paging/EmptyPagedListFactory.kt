package fr.m6.m6replay.feature.layout.paging

import androidx.paging.PagedList

/**
 * Factory used to create an empty list of type T
 *
 */
interface EmptyPagedListFactory {

    /**
     * Will create an empty PagedList with placeholder containing count elements
     */
    fun <T : Any> createEmptyPagedList(count: Int): PagedList<T>
}
