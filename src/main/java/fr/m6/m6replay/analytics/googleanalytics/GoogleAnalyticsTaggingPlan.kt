/*
 * Turns app callbacks for payments, offers, the player, layouts, search, deep links, login,
 * registration and profiles into Google Analytics event, screen and e-commerce hits sent through
 * the injected EcommerceTracker. Every hit starts from buildDefaultDimensions, which reads the
 * current session, device, connectivity, orientation and subscription state at call time. Any
 * per-hit map, built from a GoogleAnalyticsData found in a Bag or analytics field plus player
 * state, is then laid over those defaults. The merged map is keyed by Dimension and is converted
 * to numeric custom dimension slots by getCustomDimensionIndex before it is sent. The init block
 * keeps two fields, profileId and subscriptionStatus, updated from streams, and every later
 * default-dimension build reads them.
 */
package fr.m6.m6replay.analytics.googleanalytics

import android.annotation.SuppressLint

import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.ConcurrentBlock
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.google.android.gms.analytics.ecommerce.Product

import fr.m6.m6replay.analytics.ContentGroups
import fr.m6.m6replay.analytics.Dimension
import fr.m6.m6replay.analytics.GoogleAnalyticsData
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.common.inject.annotation.OSVersion
import fr.m6.m6replay.common.inject.annotation.VersionCode
import fr.m6.m6replay.common.inject.annotation.VersionName
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.SubscriptionStatus
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.DeviceType
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.provider.OrientationProvider
import fr.m6.m6replay.util.Origin

import io.reactivex.rxjava3.subjects.BehaviorSubject

import events.AdEventListener
import app.policy.DeviceInfo
import fr.m6.m6replay.manager.ConnectivityTypeProvider
import analytics.ConsentAnalytics
import app.folder2.Dismissible
import app.account.MessageDisplay
import fr.m6.m6replay.analytics.TaggingPlanMarker
import app.navigation.model.SectionCodeSource
import app.session.SessionSource
import ui.labels.Labeled
import app.events.DeepLinkCallback
import app.events.ErrorTrackingCallback
import app.events.ExtendedBagTrackingCallback
import app.events.ItemTrackingCallback
import app.events.LayoutCallback
import app.events.LifecycleCallback
import app.listener.NoOpReplayListener
import account.GigyaUserInfo
import com.sollevia.gigya.SocialProvider
import app.events.ProfileCallback
import app.events.SearchHistoryCallback
import app.events.ShareCallback
import app.events.SplashCallback
import app.events.SubscriptionListener
import app.analytics2.EcommerceTracker
import android.util.SparseArray

/**
 * The lint suppression covers the init block, where the results of both subscribe calls are
 * dropped, so those subscriptions live as long as their sources keep emitting.
 */
@SuppressLint("CheckResult")
class GoogleAnalyticsTaggingPlan(
        private val googleAnalyticsTracker: EcommerceTracker,
        private val appManager: DeviceInfo,
        private val userManager: SessionSource,
        userSubscriptionStatusUseCase: UserSubscriptionStatusUseCase,
        profileStoreConsumer: SectionCodeSource,
        private val orientationProvider: OrientationProvider,
        private val connectivityTypeProvider: ConnectivityTypeProvider,
        private val sessionIdConsumer: Labeled,
        private val firstSessionManager: Dismissible,
        @OSVersion private val osVersion: String,
        @VersionName private val versionName: String,
        @VersionCode private val versionCode: String,
        private val deviceIdProvider: ConsentAnalytics) :
        NoOpReplayListener(), AdEventListener, MessageDisplay,
        LayoutCallback,
        SplashCallback, SubscriptionListener,
        LifecycleCallback, SearchHistoryCallback,
        DeepLinkCallback, ShareCallback,
        ProfileCallback, ExtendedBagTrackingCallback,
        ItemTrackingCallback, ErrorTrackingCallback,
        TaggingPlanMarker {

    /**
     * Null while nobody is logged in, so those hits carry no AccountID at all.
     */
    private val accountId: String?
        get() = userManager.currentUserInfo()?.uid
    /**
     * Last section code emitted by the profile store stream, written from its subscriber and read
     * on each default-dimension build; it stays empty until the first emission.
     */
    var profileId = ""
    /**
     * Holds the latest subscription status for synchronous reads in buildDefaultDimensions; the
     * UNKNOWN seed means a read before the use case emits reports "connected" or "unknown" rather
     * than a subscriber state.
     */
    private val subscriptionStatus: BehaviorSubject<SubscriptionStatus> = BehaviorSubject.createDefault(SubscriptionStatus.UNKNOWN)

    /**
     * Runs at construction, so both fields start tracking before any hit is built; no later method
     * needs to be called first.
     */
    init {
        // Each emission replaces profileId, so only the most recent section code is ever sent as
        // ProfileID.
        profileStoreConsumer.sectionCodeFlow.subscribe { profileId = it }
        // The subject itself is the observer here, so every status the use case emits becomes the
        // subject's current value without further code.
        userSubscriptionStatusUseCase.execute().subscribe(subscriptionStatus)
    }

    /**
     * Copies only the non-null fields of the data object into a Dimension map, so an absent field
     * adds no key and leaves any default for that dimension in place when merged. The number in a
     * field's name is not always the slot it is sent in: customDimension6 becomes UserType at slot
     * 7, and customDimension24 becomes TemplateName at slot 21.
     */
    fun buildDataDimensions(data: GoogleAnalyticsData): Map<Dimension, String> {
        val dimensions = mutableMapOf<Dimension, String>()
        data.customDimension1?.let { dimensions[Dimension.AccountID] = it }
        data.customDimension2?.let { dimensions[Dimension.DeviceID] = it }
        data.customDimension3?.let { dimensions[Dimension.IPHash] = it }
        data.customDimension4?.let { dimensions[Dimension.Platform] = it }
        data.customDimension5?.let { dimensions[Dimension.Authenticated] = it }
        data.customDimension6?.let { dimensions[Dimension.UserType] = it }
        data.customDimension7?.let { dimensions[Dimension.PremiumPack] = it }
        data.customDimension10?.let { dimensions[Dimension.EntityType] = it }
        data.customDimension11?.let { dimensions[Dimension.Service] = it }
        data.customDimension12?.let { dimensions[Dimension.PublicationType] = it }
        data.customDimension13?.let { dimensions[Dimension.ClipType] = it }
        data.customDimension14?.let { dimensions[Dimension.ProgramCategory] = it }
        data.customDimension15?.let { dimensions[Dimension.ProgramName] = it }
        data.customDimension16?.let { dimensions[Dimension.ClipTitle] = it }
        data.customDimension17?.let { dimensions[Dimension.ClipId] = it }
        data.customDimension20?.let { dimensions[Dimension.Position] = it }
        data.customDimension24?.let { dimensions[Dimension.TemplateName] = it }
        data.customDimension29?.let { dimensions[Dimension.From] = it }
        data.customDimension31?.let { dimensions[Dimension.BlocTitle] = it }
        data.customDimension32?.let { dimensions[Dimension.ProfileID] = it }
        data.customDimension33?.let { dimensions[Dimension.LayoutID] = it }
        data.customDimension34?.let { dimensions[Dimension.UserStatus] = it }
        data.customDimension35?.let { dimensions[Dimension.Section] = it }
        data.customDimension36?.let { dimensions[Dimension.Segment] = it }
        return dimensions
    }

    /**
     * Builds the dimensions attached to every hit from live state at the moment of the call, so
     * two hits sent moments apart can differ, for example after a login or a rotation.
     */
    fun buildDefaultDimensions(): Map<Dimension, String> {
        val dimensions = mutableMapOf<Dimension, String>()

        // Only added when a user is logged in; a per-hit AccountID from data dimensions still
        // overrides this or fills it in when absent.
        accountId?.let {
            dimensions[Dimension.AccountID] = it
        }

        dimensions[Dimension.DeviceID] = deviceIdProvider.deviceId

        // As an expression, this when must cover every DeviceType, so adding a device type will
        // not compile until it is given a platform label here.
        dimensions[Dimension.Platform] = when (appManager.deviceType) {
            DeviceType.PHONE -> "android_mobile"
            DeviceType.TABLET -> "android_tablet"
            DeviceType.TV -> "android_tv"
        }
        // The login check is made again below for UserStatus, so both dimensions reflect the same
        // session only if it does not change between the two calls.
        dimensions[Dimension.Authenticated] = if (userManager.isLoggedIn()) "yes" else "no"
        // Both branches yield the current profileId, so ProfileID is always present, as an empty
        // string before the profile stream has emitted.
        dimensions[Dimension.ProfileID] = if (profileId != "") profileId else ""

        // The subject's value is read as nullable, so null is handled together with UNKNOWN. In
        // that case a logged-in user is reported as "connected" and a logged-out one as "unknown".
        dimensions[Dimension.UserStatus] = if (subscriptionStatus.value == null || subscriptionStatus.value == SubscriptionStatus.UNKNOWN) {
            if (userManager.isLoggedIn()) "connected" else "unknown"
        } else {
            // The UNKNOWN branch is never reached because the outer test already caught it; it
            // keeps this when exhaustive.
            when (subscriptionStatus.value!!) {
                SubscriptionStatus.FREETRIAL -> "freetrial"
                SubscriptionStatus.CANCELED -> "cancelled_subscriber"
                SubscriptionStatus.SUBSCRIBER -> "subscriber"
                SubscriptionStatus.UNKNOWN -> "unknown"
            }
        }

        // Passes the recognised connectivity labels through unchanged except "2G", which is sent
        // as "gprs"; any other value is sent as "unknown".
        dimensions[Dimension.DataBearer] = when (connectivityTypeProvider.getConnectivityType()) {
            "connection_lost" -> "connection_lost"
            "wire" -> "wire"
            "wifi" -> "wifi"
            "4G" -> "4G"
            "2G" -> "gprs"
            "3G" -> "3G"
            "5G" -> "5G"
            else -> "unknown"
        }

        // Any orientation other than portrait or landscape is reported as "unknown".
        dimensions[Dimension.DeviceOrientation] = when (orientationProvider.getOrientation()) {
            OrientationProvider.Orientation.PORTRAIT -> "portrait"
            OrientationProvider.Orientation.LANDSCAPE -> "landscape"
            else -> "unknown"
        }

        // Combines both version values into one string: a name of 5.2 and a code of 1234 give "5.2
        // (1234)".
        dimensions[Dimension.AppVersion] = "$versionName ($versionCode)"
        dimensions[Dimension.OSVersion] = osVersion
        // Sends "yes" when the first-session manager reports isDismissed, and "no" otherwise.
        dimensions[Dimension.FirstSession] = if (firstSessionManager.isDismissed) "yes" else "no"

        return dimensions
    }

    /**
     * Builds dimensions that describe the player state. Screen mode, support and autoplay are the
     * same fixed values on every player hit, and the track dimensions are added only when track
     * info is given.
     */
    fun buildPlayerDimensions(
            positionMs: Long? = null,
            playerTrackInfo: PlayerTrackInfo? = null
    ): Map<Dimension, String> {
        // None of the keys set here come from buildDataDimensions, so merging with data dimensions
        // in either order loses nothing.
        val dimensions = mutableMapOf<Dimension, String>()

        // The screenmode
        dimensions[Dimension.ScreenMode] = "fullscreen"
        // The support
        dimensions[Dimension.Support] = "native_application"
        // The autoplay flag
        dimensions[Dimension.Autoplay] = "yes"

        // The sessionid
        dimensions[Dimension.SessionId] = sessionIdConsumer.getLabel() ?: ""
        // Position
        dimensions[Dimension.TimeCode] = positionMs?.toString() ?: ""

        // With no track info, the four track dimensions are left out entirely rather than sent
        // empty.
        playerTrackInfo?.let {
            dimensions[Dimension.SelectedAudio] = it.selectedAudioTrack ?: ""
            dimensions[Dimension.SelectedSubtitle] = it.selectedSubtitleTrack ?: ""
            // Any audio track other than the first one counts as a language switch.
            dimensions[Dimension.SwitchLanguage] = if (it.audioTrackIndex > 0) "yes" else "no"
            // A negative subtitle index means no subtitle: -1 gives "no", while 0 or above gives
            // "yes".
            dimensions[Dimension.SubtitleActive] = if (it.subtitleTrackIndex < 0) "no" else "yes"
        }

        return dimensions
    }

    /**
     * Sends an event hit carrying the default dimensions merged with the extras. When either
     * category or action is null, nothing at all is sent, which is how handlers whose analytics
     * data lacks those fields end up silent.
     */
    fun trackEvent(
            eventCategory: String?,
            eventAction: String?,
            eventLabel: String? = null,
            extraDimensions: Map<Dimension, String> = emptyMap()) {

        // Label may stay null; only category and action are required.
        if (eventCategory != null && eventAction != null) {
            // A SparseArray keyed by slot number is what the tracker takes, so each Dimension key
            // must be turned into its index.
            val params = SparseArray<String>()
            // With map plus, the right side wins on a shared key, so a per-hit value such as
            // AccountID from data replaces the default one.
            for ((dimension, value) in buildDefaultDimensions() + extraDimensions) {
                // Every Dimension maps to a distinct slot, so no two entries overwrite each other
                // in the array.
                params.put(getCustomDimensionIndex(dimension), value)
            }
            googleAnalyticsTracker.trackEventWithCategory(
                    eventCategory,
                    eventAction,
                    eventLabel,
                    params
            )
        }
    }

    // Google Analytics custom dimension index of each dimension
    fun getCustomDimensionIndex(dimension: Dimension) = when (dimension) {
        // This when has no else branch, so adding a Dimension will not compile until it is given a
        // slot here. The order is not the slot order: Authenticated is slot 6 while PremiumPack is
        // slot 5, and slots such as 8, 9, 25 and 30 are not used.
        Dimension.AccountID -> 1
        Dimension.DeviceID -> 2
        Dimension.IPHash -> 3
        Dimension.Platform -> 4
        Dimension.Authenticated -> 6
        Dimension.UserType -> 7
        Dimension.PremiumPack -> 5
        Dimension.EntityType -> 10
        Dimension.Service -> 11
        Dimension.PublicationType -> 12
        Dimension.ClipType -> 13
        Dimension.ProgramCategory -> 14
        Dimension.ProgramName -> 15
        Dimension.ClipTitle -> 16
        Dimension.ClipId -> 17
        Dimension.Position -> 20
        Dimension.TemplateName -> 21
        Dimension.From -> 18
        Dimension.BlocTitle -> 19
        Dimension.ProfileID -> 22
        Dimension.LayoutID -> 23
        Dimension.UserStatus -> 24
        Dimension.DataBearer -> 26
        Dimension.DeviceOrientation -> 27
        Dimension.AppVersion -> 28
        Dimension.OSVersion -> 29
        Dimension.FirstSession -> 31
        Dimension.ScreenMode -> 32
        Dimension.Support -> 34
        Dimension.Autoplay -> 33
        Dimension.SessionId -> 35
        Dimension.Section -> 36
        Dimension.TimeCode -> 41
        Dimension.SelectedAudio -> 42
        Dimension.SelectedSubtitle -> 43
        Dimension.SwitchLanguage -> 44
        Dimension.SubtitleActive -> 50
        Dimension.Segment -> 54
    }

    /**
     * Sends a screen view with the same dimension merge as trackEvent, passing the content groups
     * and campaign URI through unchanged. A null screen name sends nothing.
     */
    fun trackScreen(
            screenName: String?,
            extraDimensions: Map<Dimension, String> = emptyMap(),
            groupIds: ContentGroups? = null,
            campaignUri: String? = null) {

        if (screenName != null) {
            val params = SparseArray<String>()
            for ((dimension, value) in buildDefaultDimensions() + extraDimensions) {
                params.put(getCustomDimensionIndex(dimension), value)
            }
            googleAnalyticsTracker.trackContentView(
                    screenName,
                    params,
                    groupIds,
                    campaignUri
            )
        }
    }

    /**
     * All arguments are ignored; every payment error produces the same "fail" event.
     */
    final override fun onPaymentError(responseCode: Int, platform: String?, offerCode: String, variantId: String, pspCode: String) {
        trackEvent("payment", "payment_store_IAP", "fail")
    }

    /**
     * Sends no hit.
     */
    fun onPaymentErrorIgnored(offerCode: String, variantId: String, pspCode: String) {
        // do nothing
    }

    /**
     * Sends two hits in order: the "offer" screen view, then a product action with code 1 and no
     * product, carrying only the default dimensions.
     */
    final override fun onOfferViewed(offer: SubscribableOffer, paymentProduct: String, origin: Origin) {
        trackScreen("offer", groupIds = ContentGroups("offer"))

        val params = SparseArray<String>()
        for ((dimension, value) in buildDefaultDimensions()) {
            params.put(getCustomDimensionIndex(dimension), value)
        }
        googleAnalyticsTracker.trackProductAction(
                1,
                null,
                params
        )
    }

    /**
     * Sends the subscribe event labelled with the offer code, then a product action with code 2
     * that describes the offer. The currency code and origin are not sent.
     */
    final override fun onOfferPurchased(offer: SubscribableOffer, price: Long, priceCurrencyCode: String?, origin: Origin) {
        trackEvent("subscribe", "subscribe_on_offer_page", offer.code)

        val ecProduct = Product().apply {
            setId(offer.code)
            setName(offer.name)
            // The price arrives in millionths of the currency unit: 4_990_000 becomes 4.99.
            setPrice(price / 1_000_000.0)
        }

        val params = SparseArray<String>()
        for ((dimension, value) in buildDefaultDimensions()) {
            params.put(getCustomDimensionIndex(dimension), value)
        }
        googleAnalyticsTracker.trackProductAction(
                2,
                ecProduct,
                params
        )
    }

    /**
     * Sends the success event first, then a purchase hit for the transaction, using the same
     * converted price as both the revenue and the product price.
     */
    final override fun onOfferRenewed(transactionId: String, offer: SubscribableOffer, price: Long, priceCurrencyCode: String) {
        trackEvent("payment", "payment_store_IAP", "success")

        val priceDouble = price / 1_000_000.0
        val ecProduct = Product().apply {
            setId(offer.code)
            setName(offer.name)
            setPrice(priceDouble)
        }
        val params = SparseArray<String>()
        for ((dimension, value) in buildDefaultDimensions()) {
            params.put(getCustomDimensionIndex(dimension), value)
        }
        // Carries only the default dimensions; the currency code is not passed on.
        googleAnalyticsTracker.trackPurchase(transactionId, priceDouble, ecProduct, params)
    }

    /**
     * Sends the screen named "payment_success_authenticated" under the "subscription" group. The
     * offer and payment product are not used.
     */
    final override fun onOfferCancelled(offer: SubscribableOffer, paymentProduct: String?) {
        trackScreen("payment_success_authenticated", groupIds = ContentGroups("subscription"))
    }

    /**
     * Like every bag-based player handler below, this sends nothing unless the bag holds a
     * GoogleAnalyticsData, and only the first such entry is used. The hit merges data dimensions
     * with player dimensions at the given position, and both override the defaults. This one sends
     * the "next_video_button" event.
     */
    override fun onItemProgress(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "next_video_button", "next_video",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the backward seek event.
     */
    fun onSeekBackward(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "seek", "backward",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the same cast icon event as onCastIconTappedAlt.
     */
    override fun onBagRetried(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "cast_icon",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onCastIconTappedAlt(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "cast_icon",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the same side glass "open" event as onSideGlassOpenedAlt.
     */
    override fun onBagSkipped(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "side_glass", "open",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onControlBarPause(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "pause",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Here the defaults are merged after the data dimensions, so inside trackEvent they override
     * data values such as AccountID or UserStatus, unlike the other player handlers. No position
     * or track info is sent, so TimeCode is empty.
     */
    override fun onErrorDismissed(entityType: String, entityId: String, bag: Bag?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "start", "effective",
                    buildDataDimensions(it) + buildDefaultDimensions() + buildPlayerDimensions()
            )
        }
    }

    /**
     * Sends the same "start"/"effective" hit as onErrorDismissed, with the same merge order.
     */
    override fun onErrorRetried(entityType: String, entityId: String, bag: Bag?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "start", "effective",
                    buildDataDimensions(it) + buildDefaultDimensions() + buildPlayerDimensions()
            )
        }
    }

    /**
     * Sends the "back_to_live" event even though the handler is named for a failure; the event
     * strings decide what the hit reports.
     */
    override fun onBagFailed(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_screen", "back_to_live",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the endscreen "displayed" event.
     */
    override fun onItemRetried(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "endscreen", "displayed",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onForward15s(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_screen", "forward_15s",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the same open_tracks_modal event as onBagStarted.
     */
    fun onTracksModalOpenedAlt(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "tracks_modal", "open_tracks_modal",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Info must be non-null whenever the bag carries data, since it is dereferenced to build the
     * label. Subtitle track "fr" gives "subtitle_fr", and a null track gives "subtitle_none".
     */
    override fun onBagProgress(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "tracks_modal", "subtitle_${info!!.selectedSubtitleTrack ?: "none"}",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Builds the same subtitle label as onBagProgress and has the same non-null requirement on
     * info.
     */
    fun onSubtitleModalOpenedAlt(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "tracks_modal", "subtitle_${info!!.selectedSubtitleTrack ?: "none"}",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Info must be non-null whenever the bag carries data. The label comes from the selected audio
     * track: "en" gives "language_en", and a null track gives "language_none".
     */
    override fun onBagSeeked(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "tracks_modal", "language_${info!!.selectedAudioTrack ?: "none"}",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Builds the same language label as onBagSeeked and has the same non-null requirement on info.
     */
    fun onLanguageModalOpenedAlt(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "tracks_modal", "language_${info!!.selectedAudioTrack ?: "none"}",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the forward seek event.
     */
    override fun onItemSkipped(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "seek", "forward",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the same "cross_close" event as onBagResumed.
     */
    override fun onItemFailed(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "side_glass", "cross_close",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the same "cross_close" event as onItemFailed.
     */
    override fun onBagResumed(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "side_glass", "cross_close",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onBackward15s(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_screen", "backward_15s",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the "startover" event.
     */
    override fun onBagPaused(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_screen", "startover",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onSkipRecap(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "skip", "skip_recap",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onSideGlassOpenedAlt(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "side_glass", "open",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the "zoom_in" event; onBagViewed sends "zoom_out".
     */
    override fun onBagTapped(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "zoom_in",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onSkipIntro(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "skip", "skip_intro",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Takes no track info, so the track dimensions are absent and only the fixed player fields,
     * session id and position are added. The event sent is "auto_play".
     */
    override fun onItemFavorited(entityType: String, entityId: String, bag: Bag?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "endscreen", "auto_play",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs))
        }
    }

    fun onEndscreenBack(entityType: String, entityId: String, bag: Bag?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "endscreen", "back",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs))
        }
    }

    fun onEndscreenReplay(entityType: String, entityId: String, bag: Bag?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "endscreen", "replay",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs))
        }
    }

    override fun onBagViewed(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "zoom_out",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    fun onControlBarPlay(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "play",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    override fun onBagStarted(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "tracks_modal", "open_tracks_modal",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the endscreen "manual_play" event, with no track dimensions.
     */
    override fun onItemHidden(entityType: String, entityId: String, bag: Bag?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "endscreen", "manual_play",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs))
        }
    }

    fun onControlBarBackAlt(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "back",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * Sends the same "back" event as onControlBarBackAlt.
     */
    override fun onBagCompleted(entityType: String, entityId: String, bag: Bag?, info: PlayerTrackInfo?, positionMs: Long?) {
        bag?.firstOfClass(GoogleAnalyticsData::class.java)?.let {

            trackEvent("player", "control_bar", "back",
                    buildDataDimensions(it) + buildPlayerDimensions(positionMs, info))
        }
    }

    /**
     * An empty referrer sends nothing. Otherwise the referrer is sent straight to the tracker as a
     * screen name, bypassing trackScreen, so no custom dimensions are attached.
     */
    final override fun onShareStarted(referrerUrl: String) {
        if (referrerUrl.isEmpty()) {
            return
        }
        googleAnalyticsTracker.trackScreen(referrerUrl)
    }

    /**
     * A type change to KID is labelled "default_to_kids" and any other new type "kids_to_default";
     * with no type change the label is "no_change".
     */
    final override fun onProfileToggled(isTypeChanged: Boolean, profileType: Profile.Type) {
        trackEvent("multiprofile", "edit_profile", if (isTypeChanged) {
            if (profileType == Profile.Type.KID) {
                "default_to_kids"
            } else {
                "kids_to_default"
            }
        } else {
            "no_change"
        })
    }

    /**
     * KID is labelled "kids", and every other profile type is labelled "default".
     */
    final override fun onProfileDeleted(profileType: Profile.Type) {
        trackEvent("multiprofile", "delete_profile", if (profileType == Profile.Type.KID) "kids" else "default")
    }

    fun onProfileCreatedAlt(profileType: Profile.Type) {
        trackEvent("multiprofile", "create_profile", if (profileType == Profile.Type.KID) "kids" else "default")
    }

    /**
     * Category, action and label all come from the action's analytics data, so data missing a
     * category or action sends nothing. Only the data dimensions are added to the defaults.
     */
    override fun onItemAction(layout: Layout, block: Block, item: Item, action: Action?) {
        action?.analytics?.firstOfClass(GoogleAnalyticsData::class.java)?.let {
            trackEvent(it.eventCategory, it.eventAction, it.eventLabel,
                    buildDataDimensions(it))
        }
    }

    /**
     * A null bookmark sends nothing. The action reflects the new state, "bookmark" when state is
     * true and "unbookmark" otherwise, and the label is the bookmark id.
     */
    override fun onBookmarkToggled(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?) {
        bookmark ?: return
        bookmark.analytics?.firstOfClass(GoogleAnalyticsData::class.java)?.let {
            trackEvent(
                    it.eventCategory,
                    if (bookmark.state) "bookmark" else "unbookmark",
                    bookmark.id,
                    buildDataDimensions(it))
        }
    }

    /**
     * Sends a screen view named by the data's pageName, so a null pageName sends nothing. The data
     * dimensions are sent both as extra dimensions and as the source of three of the five content
     * groups.
     */
    override fun onLayoutOpened(layout: Layout, sectionCode: String, requestedEntityType: String, requestedEntityId: String) {
        layout.analytics?.firstOfClass(GoogleAnalyticsData::class.java)
                ?.let { data ->
                    val dataAsMap = buildDataDimensions(data)

                    val entity = layout.entity
                    // Groups in order: "client", then "section_" plus the code ("abc" gives
                    // "section_abc"), then a page kind, then Service and ProgramCategory from the
                    // data, which may be null.
                    val contentGroups = ContentGroups(
                            "client",
                            "section_$sectionCode",
                            when {
                                // The search frontspace takes priority. A requested "alias"/"home"
                                // counts as home only when the opened entity is not a frontspace;
                                // otherwise the data's EntityType is used, which may be null.
                                entity.type == "frontspace" && entity.id == "search" ->
                                    "search"
                                requestedEntityType == "alias" && requestedEntityId == "home" && entity.type != "frontspace" ->
                                    "home"
                                else -> null
                            } ?: dataAsMap[Dimension.EntityType],
                            dataAsMap[Dimension.Service],
                            dataAsMap[Dimension.ProgramCategory])

                    trackScreen(data.pageName, dataAsMap, contentGroups)
                }
    }

    /**
     * Works the same way as onItemAction, using the concurrent block's analytics data.
     */
    override fun onConcurrentBlockShown(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock) {
        concurrentBlock.analytics?.firstOfClass(GoogleAnalyticsData::class.java)?.let {
            trackEvent(it.eventCategory, it.eventAction, it.eventLabel,
                    buildDataDimensions(it))
        }
    }

    /**
     * The category is always "search", whatever the data says, so only a null action in the data
     * suppresses the hit.
     */
    override fun onSearchItemAction(item: Item?, action: Action?) {
        action?.analytics?.firstOfClass(GoogleAnalyticsData::class.java)?.let {
            trackEvent("search", it.eventAction, it.eventLabel,
                    buildDataDimensions(it))
        }
    }

    /**
     * Only links that came from outside the app are tracked. The campaign screen view, carrying
     * the URI, is sent before the deeplink event, whose label is the same URI.
     */
    override fun onDeepLinkMatched(link: DeepLinkMatcher.DeepLink, fromExternalSource: Boolean) {
        if (fromExternalSource) {
            trackScreen("campaign", campaignUri = link.uri.toString())
            trackEvent("deeplink", "deeplink", link.uri.toString())
        }
    }

    /**
     * With no analytics data every field is null, so trackEvent sends nothing.
     */
    override fun onNavigationEntry(navigationEntry: NavigationEntry) {
        val data = navigationEntry.analytics?.firstOfClass(GoogleAnalyticsData::class.java)
        trackEvent(data?.eventCategory, data?.eventAction, data?.eventLabel)
    }

    override fun onSubscribeStarted() {
        trackEvent("offer_page", "manual_login")
    }

    /**
     * A null old offer turns into the text "null" in the label: no old offer and a new code "B"
     * give "change_offer_from_null_to_B".
     */
    override fun onUpgradeStarted(oldOffer: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo?, newOffer: SubscribableOffer, price: Long, priceCurrencyCode: String, prorationMode: String) {
        trackEvent("subscribe", "subscribe_on_offer_page", "change_offer_from_${oldOffer?.code}_to_${newOffer.code}")
    }

    override fun onAutoLoginSuccess(user: GigyaUserInfo?) {
        trackEvent("login", "autologin", "success")
    }

    override fun onAutoLoginError() {
        trackEvent("login", "autologin", "fail")
    }

    fun onDeviceDesynchronisationConfirmed() {
        trackEvent("register", "desynchronise_device", "confirm_desynchronise")
    }

    override fun onRegisterPageShown() {
        trackScreen("register", groupIds = ContentGroups("sign_in"))
    }

    fun onConfirmDesynchroniseScreenShown() {
        trackScreen("confirm_desynchronise", groupIds = ContentGroups("sign_in"))
    }

    override fun onLoginPageShown() {
        trackScreen("login", groupIds = ContentGroups("sign_in"))
    }

    fun onLandingScreenShown() {
        trackScreen("landing", groupIds = ContentGroups("sign_in"))
    }

    override fun onPremiumLoggedOutConfirmationPageShown(offer: SubscribableOffer, paymentProduct: String?) {
        trackScreen("payment_success_unauthenticated", groupIds = ContentGroups("subscription"))
    }

    override fun onSearchPageShown() {
        trackScreen("search_page")
    }

    fun onSearchResultsPageShown() {
        trackScreen("search_results_page")
    }

    override fun onSearchQuerySubmitted(query: String) {
        trackEvent("search", "search", query)
    }

    override fun onLikeAppClicked() {
        trackEvent("app_rating", "rate", "like")
    }

    override fun onDislikeAppClicked() {
        trackEvent("app_rating", "rate", "dislike")
    }

    override fun onSendMailToSupportClicked() {
        trackEvent("app_rating", "contact_support")
    }

    fun onAppRatingRateOnStore() {
        trackEvent("app_rating", "rate_on_store")
    }

    override fun onResetPassword() {
        trackEvent("login", "password_recovery", "request_mail_to_reset_password")
    }

    fun onForgottenPasswordClicked() {
        trackEvent("login", "password_recovery", "forgotten_password")
    }

    /**
     * The error code and provider are not sent; every failure gives the same "fail" event.
     */
    fun onRegisterFailed(errorCode: String, authSource: SocialProvider?) {
        trackEvent("register", "register", "fail")
    }

    override fun onRegistered(user: GigyaUserInfo, authSource: SocialProvider?) {
        trackEvent("register", "register", "success")
    }

    fun onRegisterManualLoginClicked() {
        trackEvent("register", "manual_login")
    }

    fun onLoginSucceeded(user: GigyaUserInfo, authSource: SocialProvider?) {
        trackEvent("login", "login", "success")
    }

    fun onLoginFailed(errorCode: String, authSource: SocialProvider?) {
        trackEvent("login", "login", "fail")
    }

    override fun onRegisterClicked() {
        trackEvent("login", "manual_register")
    }

    /**
     * The offer string becomes the event label.
     */
    fun onSubscriptionCancelRequested(offer: String) {
        trackEvent("account", "cancel_subscription", offer)
    }

    /**
     * The offer argument is not sent; the event has no label.
     */
    fun onChangeOfferClicked(offer: String) {
        trackEvent("account", "change_offer")
    }

    fun onGoToCreateProfile() {
        trackEvent("multiprofile", "go_to_create_profile")
    }

    /**
     * A cold start is labelled "cold_start", and a resume is labelled "from_background".
     */
    fun onAppLaunched(isColdStart: Boolean) {
        trackEvent("launch", "app_launch", if (isColdStart) "cold_start" else "from_background")
    }

    fun onLandingPageSubscribeClicked() {
        trackEvent("landing_page", "subscribe_on_landing_page")
    }

    fun onLandingPageLoginClicked() {
        trackEvent("landing_page", "manual_login")
    }

    fun onLandingPageRestorePurchaseClicked() {
        trackEvent("landing_page", "restore_purchase")
    }

    /**
     * This handler and every one after it has an empty body, so these callbacks send no hit.
     */
    fun onPlayerStateChanged(entityType: String, entityId: String, bag: Bag?, enabled: Boolean) {}

    fun onPlayerError(entityType: String, entityId: String, error: MediaPlayerError?) {}

    fun onPlayerEntityOpened(entityType: String, entityId: String) {}

    override fun onProfileCreated(profileType: Profile.Type, source: String) {}

    fun onProfileDeleted(profileType: Profile.Type, source: String?) {}

    override fun onProfileUpdated(isTypeChanged: Boolean, profileType: Profile.Type, source: String) {}

    fun onUserLoaded(user: GigyaUserInfo?) {}

    fun onUserUpdated(user: GigyaUserInfo?) {}

    fun onUserLoggedOut(user: GigyaUserInfo?) {}

    fun onUserSwitched(user: GigyaUserInfo?) {}

    fun onSplashTasksCompleted(taskStatuses: Map<String, SplashTaskStatus>?, source: String?) {}

    fun onNavigation(from: String?, to: String?) {}

    fun onProgramShown(program: Program?) {}

    fun onPageSelected(position: Int) {}

    fun onErrorShown(message: String?) {}

    fun onErrorCodeShown(errorCode: String) {}

    fun onErrorCodeDismissed(errorCode: String) {}

    fun onSearchMediaClicked(query: String, media: Media?) {}

    fun onSearchProgramClicked(query: String, program: Program?) {}

    override fun onRecentSearchClicked(search: RecentSearch?) {}

    fun onRecentSearchDeleted(search: RecentSearch?) {}

    fun onMediaShown(media: Media?) {}

    fun onMediaClicked(media: Media?) {}

    override fun onOfferSelected(offer: SubscribableOffer) {}

    override fun onLogout() {}

    fun onAccountScreenShown() {}

    fun onDevicesScreenShown() {}

    fun onSettingsScreenShown() {}

    fun onHelpScreenShown() {}

    fun onPrivacyScreenShown() {}

    override fun onProfileListShown() {}

    fun onProfileSelectionShown() {}

    fun onRegisterScreenClosed() {}

    fun onLoginScreenClosed() {}

    fun onPaywallShown() {}

    fun onPaywallClosed() {}

    fun onSplashShown() {}

    override fun onOnboardingShown() {}

    fun onOnboardingSkipped() {}

    override fun onConsentShown() {}

    override fun onConsentAccepted() {}
}
