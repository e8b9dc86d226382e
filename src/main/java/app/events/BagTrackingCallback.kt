/*
 * Reports a bag viewed or tapped on a screen; the bag, track info and section position may each be
 * null.
 */
package app.events

import com.obnomex.component.layout.model.Bag
import fr.m6.m6replay.analytics.model.PlayerTrackInfo

interface BagTrackingCallback {
    fun onBagViewed(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)

    fun onBagTapped(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
}
