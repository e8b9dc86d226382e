/*
 * Item-level tracking that adds twenty-four item events to the inherited bag view and tap
 * callbacks, each keyed by screen name and item id with an optional bag. The events differ only in
 * their trailing parameters: most take optional track info and a position, opened, played, stopped
 * and ended take a playedAt value instead, and a few drop track info or the position entirely. The
 * nested helper exposes three static methods taking an entity type and id.
 */
package app.events

import com.obnomex.component.layout.model.Bag
import fr.m6.m6replay.analytics.model.PlayerTrackInfo

interface ItemTrackingCallback : BagTrackingCallback {
    /**
     * Hidden takes a position but no track info, like liked and favorited.
     */
    fun onItemHidden(screenName: String, itemId: String, bag: Bag?, position: Long?)
    fun onItemFailed(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemSkipped(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemRetried(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemSeeked(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemStarted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemPaused(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemResumed(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    /**
     * A checked flag replaces track info and position.
     */
    fun onItemToggled(screenName: String, itemId: String, bag: Bag?, checked: Boolean)
    fun onItemProgress(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemCompleted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    /**
     * playedAt stands in for position here and in played, stopped and ended.
     */
    fun onItemOpened(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?)
    fun onItemLiked(screenName: String, itemId: String, bag: Bag?, position: Long?)
    /**
     * Only screen, item and bag; onItemDismissed has the same shape.
     */
    fun onItemShared(screenName: String, itemId: String, bag: Bag?)
    /**
     * The rating is a nullable Long, passed where other events put a position.
     */
    fun onItemRated(screenName: String, itemId: String, bag: Bag?, rating: Long?)
    fun onItemPlayed(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?)
    fun onItemStopped(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?)
    fun onItemFavorited(screenName: String, itemId: String, bag: Bag?, position: Long?)
    fun onItemDismissed(screenName: String, itemId: String, bag: Bag?)
    fun onItemExpanded(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemEnded(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?)
    fun onItemUnmuted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemMuted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)
    fun onItemBuffered(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?)

    object EntityTrackingHelper {
        @JvmStatic
        fun checkEntity(entityType: String, entityId: String) {

        }

        @JvmStatic
        fun checkEntityType(entityType: String, entityId: String) {

        }

        @JvmStatic
        fun checkEntityId(entityType: String, entityId: String) {

        }
    }
}
