/*
 * Turns a subset of app tracking callbacks into Lorrovia events sent through
 * LorroviaFormRepository.trackEvent. Some handlers forward a LorroviaAnalyticsData map taken from
 * the layout or the bag. The concurrent stream error and share completion handlers instead build a
 * flat string map of user, content, tier and subscription state in buildTags. The latest
 * subscription status is kept in a BehaviorSubject that is fed once at construction and read
 * synchronously at send time. Each send is fire-and-forget: errors are turned into completion, and
 * the subscription is added to a shared CompositeDisposable.
 */
package com.obnomex.plugin.lorrovia

import app.session.SessionSource
import analytics.toMap
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.ConcurrentBlock
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationEntry
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Singleton
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.SubscriptionStatus
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase
import fr.m6.m6replay.media.player.MediaPlayerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import subscription.SubscriptionRepository2
import app.events.ErrorTrackingCallback
import app.events.ExtendedBagTrackingCallback
import app.events.ItemTrackingCallback
import app.events.LayoutCallback
import app.events.ShareCallback
import usabillaform.LorroviaFormRepository

/**
 * Sends Lorrovia events for a few callbacks: layout opened, concurrent stream error, error
 * dismissed, item retried, item played and share completed. Every other override is empty and
 * sends nothing.
 */
@Singleton
class LorroviaTaggingPlan(
    private val lorroviaRepository: LorroviaFormRepository,
    private val userManager: SessionSource,
    private val subscriptionRepository: SubscriptionRepository2,
    userSubscriptionStatusUseCase: UserSubscriptionStatusUseCase
) : ShareCallback,
    LayoutCallback,
    ErrorTrackingCallback,
    ExtendedBagTrackingCallback,
    ItemTrackingCallback {

    /**
     * Collects the Disposable of every trackEvent subscription made by sendEvent, so they are all
     * held in one place.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts at UNKNOWN, so buildTags has a value to read even before the use case has emitted
     * anything.
     */
    private val subscriptionStatusSubject: BehaviorSubject<SubscriptionStatus> =
        BehaviorSubject.createDefault(SubscriptionStatus.UNKNOWN)

    /**
     * The subject is passed directly as the observer, so it mirrors the use case stream, including
     * its terminal events. In RxJava, a BehaviorSubject that has completed or errored returns null
     * from value, and buildTags then falls back to the login check.
     */
    init {
        userSubscriptionStatusUseCase.execute()
            .subscribe(subscriptionStatusSubject)
    }

    override fun onLayoutOpened(
        layout: Layout,
        sectionCode: String,
        requestedEntityType: String,
        requestedEntityId: String
    ) {
        // Nothing is sent when the layout has no analytics or none of type LorroviaAnalyticsData.
        // The event name is that data's pageView.
        layout.analytics
            ?.firstOfClass(LorroviaAnalyticsData::class.java)
            ?.let {
                // The event name comes from the server-provided analytics object rather than a
                // constant, so the layout data decides which event is sent.
                sendEvent(it.pageView, it.toMap())
            }
    }

    override fun onBagStarted(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagFailed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    /**
     * Only ConcurrentStreamsLimit sends an event, and it is tagged with this call's entity type
     * and id. Every other MediaPlayerError falls into else and is ignored.
     */
    override fun onErrorOccurred(entityType: String, entityId: String, error: MediaPlayerError) {
        when (error) {
            is MediaPlayerError.StreamError.ConcurrentStreamsLimit -> {
                sendEvent(
                    "player_csl_error",
                    buildTags(entityType, entityId)
                )
            }
            else -> Unit
        }
    }

    override fun onErrorDismissed(entityType: String, entityId: String, bag: Bag?) {
        // Plain let instead of ?.let, so the event is still sent when bag is null or holds no
        // LorroviaAnalyticsData; the custom data is then null.
        bag?.firstOfClass(LorroviaAnalyticsData::class.java)
            .let {
                sendEvent("player_first_start", it?.toMap())
            }
    }

    override fun onItemRetried(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
        // Plain let: "mood_rating_watch" is sent on every retry, with null custom data when bag is
        // null or lacks LorroviaAnalyticsData.
        bag?.firstOfClass(LorroviaAnalyticsData::class.java)
            .let {
                sendEvent("mood_rating_watch", it?.toMap())
            }
    }

    override fun onItemPlayed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
        // Plain let: "mood_rating_watch_closed" is sent on every play, with null custom data when
        // bag is null or lacks LorroviaAnalyticsData.
        bag?.firstOfClass(LorroviaAnalyticsData::class.java)
            .let {
                sendEvent("mood_rating_watch_closed", it?.toMap())
            }
    }

    /**
     * Builds a String-to-String map that leaves out every null field. For example, with uid "u1",
     * subscriptions with offer codes "A" and "B", status SUBSCRIBER, entityId "42" and entityType
     * "video", the result is userId=u1, contentId=42, entityType=video, tier="A | B",
     * subscriptionState=subscriber.
     */
    private fun buildTags(entityType: String?, entityId: String?): Map<String, String> {
        // Null when there is no current user info, in which case the userId key is left out.
        val userId = userManager.currentUserInfo()?.uid

        // Offer codes are joined with " | ". With no subscriptions the join yields "", which
        // ifEmpty turns into null, so the tier key is dropped rather than sent empty.
        val tier = subscriptionRepository.getSubscriptions()
            .joinToString(" | ") { it.offer.code }
            .ifEmpty { null }

        // UNKNOWN maps to null, and so does a null subject value, so both fall through to the
        // elvis branch. That makes subscriptionState never null: a logged-in user with UNKNOWN
        // status gets "connected", and a logged-out one gets "unknown".
        val subscriptionState = subscriptionStatusSubject.value?.let {
            when (it) {
                SubscriptionStatus.SUBSCRIBER -> "subscriber"
                SubscriptionStatus.CANCELED -> "cancelled_subscriber"
                SubscriptionStatus.FREETRIAL -> "freetrial"
                SubscriptionStatus.UNKNOWN -> null
            }
        } ?: if (userManager.isLoggedIn()) {
            "connected"
        } else {
            "unknown"
        }

        // The pairs are typed Pair<String, String?>. The filterNot step removes the null ones
        // first, so the !! in the following map cannot throw.
        return arrayOf(
            "userId" to userId,
            "contentId" to entityId,
            "entityType" to entityType,
            "tier" to tier,
            "subscriptionState" to subscriptionState
        )
            .filterNot {
                it.second == null
            }
            .map {
                it.first to it.second!!
            }
            .toMap()
    }

    // Subscribes to the send request and keeps the subscription for later disposal
    private fun sendEvent(eventName: String, customData: Map<String, Any>?) {
        // onErrorComplete converts a failed send into completion. Without it, subscribe() with no
        // error handler would pass the error to RxJava's global error handler. Nothing observes
        // the result, so a failed event is silently dropped.
        val disposable = lorroviaRepository.trackEvent(eventName, customData).onErrorComplete().subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Showing an error sends nothing. Only onErrorOccurred and onErrorDismissed send events in the
     * error flow.
     */
    override fun onErrorShown(entityType: String, entityId: String) {
    }

    override fun onErrorRetried(entityType: String, entityId: String, bag: Bag?) {
    }

    /**
     * Passes null for both entity arguments, so the tags hold only userId, tier and
     * subscriptionState, whichever of those are present.
     */
    override fun onShareCompleted() {
        sendEvent("exit_settings", buildTags(null, null))
    }

    override fun onShareStarted(offer: String) {
    }

    override fun onShareFailed(offer: String) {
    }

    /**
     * Navigation entries are not tracked. Of the layout-related callbacks, only onLayoutOpened
     * sends an event.
     */
    override fun onNavigationEntry(navigationEntry: NavigationEntry) {
    }

    override fun onItemLiked(entityType: String, entityId: String, bag: Bag?, position: Long?) {
    }

    override fun onItemRated(entityType: String, entityId: String, bag: Bag?, position: Long?) {
    }

    override fun onItemHidden(entityType: String, entityId: String, bag: Bag?, position: Long?) {
    }

    override fun onItemFavorited(entityType: String, entityId: String, bag: Bag?, position: Long?) {
    }

    override fun onBagToggled(entityType: String, entityId: String, bag: Bag?, selected: Boolean) {
    }

    override fun onConcurrentBlockShown(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock) {}

    override fun onBookmarkToggled(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?) {}

    override fun onItemAction(layout: Layout, block: Block, item: Item, action: Action?) {}

    /**
     * Reported errors send nothing, even for ConcurrentStreamsLimit. That case is sent only from
     * onErrorOccurred.
     */
    override fun onErrorReported(entityType: String, entityId: String, error: MediaPlayerError) {}

    override fun onItemToggled(entityType: String, entityId: String, bag: Bag?, checked: Boolean) {}

    override fun onItemShared(entityType: String, entityId: String, bag: Bag?) {}

    override fun onItemStopped(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    /**
     * Dismissing an item sends nothing, unlike onErrorDismissed, which sends regardless of the
     * bag.
     */
    override fun onItemDismissed(entityType: String, entityId: String, bag: Bag?) {}

    override fun onItemOpened(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemSeeked(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemProgress(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    /**
     * Item start sends nothing. Among the item playback callbacks, only onItemRetried and
     * onItemPlayed send events.
     */
    override fun onItemStarted(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemPaused(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemResumed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemCompleted(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemSkipped(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemFailed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemEnded(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemExpanded(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    /**
     * Declared without override, so it is a plain public no-op on this class and does not
     * implement any callback method.
     */
    fun onItemCollapsed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemMuted(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemUnmuted(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onItemBuffered(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    /**
     * All bag callbacks in this class are no-ops, so bag data reaches Lorrovia only through the
     * item and error-dismiss handlers.
     */
    override fun onBagViewed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagTapped(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagSeeked(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagCompleted(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagProgress(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagPaused(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagResumed(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    override fun onBagRetried(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }

    /**
     * Skipping a bag sends nothing. This is the last of the empty bag overrides.
     */
    override fun onBagSkipped(
        entityType: String,
        entityId: String,
        bag: Bag?,
        playerTrackInfo: PlayerTrackInfo?,
        position: Long?
    ) {
    }
}
