/*
 * Callback for a click on a program in the search results.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.model.replay.Program

interface SearchProgramResultListener {
    fun onSearchProgramResultItemClick(item: Program)
}
