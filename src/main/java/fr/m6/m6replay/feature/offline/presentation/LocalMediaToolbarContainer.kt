/*
 * Contract for a host that can set its toolbar title.
 */
package fr.m6.m6replay.feature.offline.presentation

interface LocalMediaToolbarContainer {
    fun setToolbarTitle(title:String)
}
