/*
 * Pairs a page number with a count; firstPage presets both to 1.
 */
package fr.m6.m6replay.feature.layout.model

data class PaginationInfo(val page: Int, val count: Int) {

    companion object {
        val firstPage = PaginationInfo(1, 1)
    }
}
