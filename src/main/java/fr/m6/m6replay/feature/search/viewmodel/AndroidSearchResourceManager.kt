/*
 * Supplies the search screen's count labels from Android plural resources. Each of the four
 * methods uses its own plural string: getTitle for short clips, getSubtitle for programs,
 * getCaption for playlists and getFooter for long clips.
 */
package fr.m6.m6replay.feature.search.viewmodel

import android.content.Context
import fr.evradex.app.R
import search2.SearchLabelProvider

class AndroidSearchResourceManager(private val context: Context) : SearchLabelProvider {
    /**
     * The count is passed twice, once to pick the locale's plural form and once as the format
     * argument, so a count of 3 selects the plural form and writes 3 into it.
     */
    override fun getTitle(count: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_shortClipsAmount_title,
            count,
            count
        )
    }

    override fun getSubtitle(count: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_programsAmount_title,
            count,
            count
        )
    }

    override fun getCaption(count: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_playlistAmount_title,
            count,
            count
        )
    }

    override fun getFooter(count: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_longClipsAmount_title,
            count,
            count
        )
    }
}
