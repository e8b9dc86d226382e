package fr.m6.m6replay.feature.search.viewmodel

import android.content.Context
import fr.evradex.app.R
import search2.SearchLabelProvider

/**
 * Each count is passed twice: once to choose the plural form and once as the format argument, so
 * the number shown always matches the chosen form.
 */
class AndroidSearchResourceManager(private val context: Context) : SearchLabelProvider {
    override fun getTitle(nb: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_shortClipsAmount_title,
            nb,
            nb
        )
    }

    override fun getSubtitle(nb: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_programsAmount_title,
            nb,
            nb
        )
    }

    override fun getCaption(nb: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_playlistAmount_title,
            nb,
            nb
        )
    }

    override fun getFooter(nb: Int): String {
        return context.resources.getQuantityString(
            R.plurals.search_longClipsAmount_title,
            nb,
            nb
        )
    }
}
