/*
 * Extends bag view and tap reporting with playback-stage events, so an implementer must supply
 * twelve methods, the two inherited included. Each event is keyed by screen name and item id, with
 * the bag, track info and section position all nullable.
 */
package app.events

import com.obnomex.component.layout.model.Bag
import fr.m6.m6replay.analytics.model.PlayerTrackInfo

interface ExtendedBagTrackingCallback : BagTrackingCallback {
    fun onBagFailed(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagSkipped(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagRetried(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagSeeked(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagStarted(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagPaused(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagResumed(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    /**
     * Toggling alone swaps track info and section position for a non-null selection flag.
     */
    fun onBagToggled(screenName: String, itemId: String, toggleState: Bag?, isSelected: Boolean)
    fun onBagProgress(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
    fun onBagCompleted(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?)
}
