/*
 * Callback for a click on a media item in the search results.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.model.replay.Media

interface SearchMediaResultListener {
    fun onSearchMediaResultItemClick(item: Media)
}
