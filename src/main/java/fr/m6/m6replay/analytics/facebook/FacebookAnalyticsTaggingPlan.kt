/*
 * Forwards the app's analytics callbacks to the Facebook app events SDK through
 * FacebookCustomAppEventsLogger, which holds the SDK logger and an enabled flag. The init block
 * ties that flag to the ad-targeting consent and refreshes the user data in UserDataStore on every
 * navigation event from SessionSource. Opened layouts and live or replay progress become
 * ViewContent events, while offer views, purchases, renewals and ad status callbacks become
 * standard Facebook events. Each of these paths checks the enabled flag, either directly or inside
 * logViewContent, and most other callbacks are empty.
 */
package fr.m6.m6replay.analytics.facebook

import android.annotation.SuppressLint
import android.os.Bundle
import app.util2.toBundle
import app.consent.device.DeviceConsentStore
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.ConcurrentBlock
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationEntry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import fr.m6.m6replay.analytics.GoogleAnalyticsData
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.util.Origin
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import app.session.SessionSource
import account.GigyaUserInfo
import com.facebook.appevents.UserDataStore
import events.AdEventListener
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import app.events.LayoutCallback
import app.events.PlayerCallback
import app.events.ReplayPlayerCallback
import app.events.SubscriptionListener

/**
 * The Disposables returned by the two subscribe calls in init are not stored, and this annotation
 * silences the lint check about that.
 */
@SuppressLint("CheckResult")
class FacebookAnalyticsTaggingPlan(consentManager: DeviceConsentStore, val logger: FacebookCustomAppEventsLogger, private val userManager: SessionSource) : AdEventListener, LayoutCallback, SubscriptionListener, PlayerCallback, ReplayPlayerCallback {
    /**
     * Until the consent observable first emits, logger.enabled keeps its default of false, so
     * nothing is logged before then.
     */
    init {
        // Turns Facebook event logging on or off following the user's consent
        consentManager.deviceConsentObservable.map { it.findConsent(ConsentDetails.ConsentType.AD_TARGETING).consent }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ enabled -> logger.enabled = enabled }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)

        // Keeps the user data given to Facebook in sync with the current user
        userManager.navigationEvents().subscribe({ updateUserData() }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Callbacks with an empty body are no-ops kept only to satisfy the implemented listener
     * interfaces.
     */
    override fun onUpgradeStarted(oldOffer: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo?, newOffer: SubscribableOffer, priceMicros: Long, priceCurrencyCode: String, prorationMode: String) {}
    override fun onSubscribeSucceeded() {}

    override fun onPlayerStopped() {}

    override fun onSubscribeCancelled() {}

    override fun onPlayerError(service: Service, error: MediaPlayerError) {}

    override fun onSubscribeStarted() {}

    /**
     * Public as well as called from init, so callers can force a resync outside navigation events.
     */
    fun updateUserData() {
        // Logged-in users get their e-mail attached; when logged out pending events are flushed
        // and the stored user data is cleared.
        if (userManager.isLoggedIn()) {
            // A null currentUserInfo gives a null email, which leads to the empty-bundle case
            // below.
            val email = userManager.currentUserInfo()?.email
            // Hands the e-mail to the Facebook SDK, which shields it against its own crashes
            val bundle = Bundle()
            // A user without an e-mail still goes through setUserDataAndHash, with an empty bundle.
            if (email != null) {
                // The key "em" is the UserDataStore field for e-mail, which the SDK hashes before
                // storing.
                bundle.putString("em", email)
            }
            UserDataStore.setUserDataAndHash(bundle)
        } else {
            // flush does not check logger.enabled, so the logged-out path runs even when consent
            // is off.
            logger.flush()
            UserDataStore.clear()
        }
    }

    /**
     * The offer, the price and the origin are ignored, and only the bare event name is sent.
     */
    override fun onOfferPurchased(offer: SubscribableOffer, priceMicros: Long, priceCurrencyCode: String?, origin: Origin) {
        if (logger.enabled) {
            //FB Add Payment Info event
            logger.appEventsLogger.logEvent("fb_mobile_add_payment_info")
        }
    }

    override fun onReplayService(service: Service) {}

    override fun onReplayResumed() {}

    override fun onLiveStarted(service: Service, tvProgram: TvProgram) {}

    override fun onAdClick(user: GigyaUserInfo) {}

    override fun onAdMute() {}

    override fun onAdMessage(errorCode: String, channelType: AuthenticationMethod) {

    }

    override fun onOfferRenewed(code: String, offer: SubscribableOffer, priceMicros: Long, priceCurrencyCode: String) {
        // For an offer named premium, the parameter value becomes offre_premium.
        val params = mapOf("offer" to "offre_${offer.name}")
        // Converts micros to currency units at scale 6. For example, 4990000 micros gives
        // 4.990000, and because dividing by a million at six decimals is exact, HALF_EVEN never
        // actually rounds here.
        val amount = BigDecimal(priceMicros).divide(BigDecimal(1000000), 6, RoundingMode.HALF_EVEN)
        // Currency.getInstance throws IllegalArgumentException for a code it does not recognize,
        // and this runs before the enabled check.
        val currency = Currency.getInstance(priceCurrencyCode)

        if (logger.enabled) {
            val appEventsLogger = logger.appEventsLogger
            val bundle = toBundle(params)
            // Purchase logging is shielded by the SDK against its own crashes
            appEventsLogger.logPurchase(amount, currency, bundle)

        }
    }

    /**
     * Logs a registration completion whatever the user or channel type passed in.
     */
    override fun onAdStatus(user: GigyaUserInfo, channelType: AuthenticationMethod) {
        if (logger.enabled) {
            logger.appEventsLogger.logEvent("fb_mobile_complete_registration")
        }
    }

    override fun onAdResume() {}

    override fun onOfferSelected(offer: SubscribableOffer, variantId: String) {}

    override fun onAdFail() {}

    override fun onLiveEnded(service: Service) {}

    override fun onProgress(progress: Int) {}

    override fun onPaymentStarted() {
    }

    override fun onAdSkip(user: GigyaUserInfo) {}

    override fun onLayoutOpened(layout: Layout, sectionCode: String, requestedEntityType: String, requestedEntityId: String) {
        // Other entity types produce no event at all.
        if (layout.entity.type == "program" || layout.entity.type == "live" || layout.entity.type == "video") {
            val stats = layout.analytics?.firstOfClass(GoogleAnalyticsData::class.java)
            // If analytics is null or has no GoogleAnalyticsData entry, the category becomes an
            // empty string rather than null.
            val category = stats?.customDimension14 ?: ""
            // A video maps to the contentType product, and a program or live maps to
            // product_group. The category value fills both contentCategory and subType.
            val params = mapOf(
                    Pair("contentCategory", category),
                    Pair("contentIds", layout.entity.id),
                    Pair("contentType", if (layout.entity.type == "video") "product" else "product_group"),
                    Pair("contentName", layout.entity.metadata.title),
                    Pair("subType", category),
                    Pair("type", layout.entity.type))

            // No enabled check is needed here because logViewContent does that check itself.
            logger.logViewContent(params)
        }
    }

    override fun onAdComplete() {}

    override fun onPaymentError(errorCode: Int, platform: String?, offerCode: String, variantId: String, pspCode: String) {
    }

    override fun onAdBuffer() {}

    override fun onAdQuartile(user: GigyaUserInfo) {}

    override fun onReplayStarted() {
    }

    override fun onReplaySeek() {}

    override fun onOfferSubscribed(offer: SubscribableOffer) {}

    override fun onAdDetail(user: GigyaUserInfo, channelType: AuthenticationMethod) {}

    override fun onAdEnd() {}

    override fun onNavigationEntry(navigationEntry: NavigationEntry) {
    }

    override fun onAdSkipped() {
    }

    override fun onPlayerFailed(service: Service, error: MediaPlayerError) {}

    override fun onAdPause() {}

    override fun onAdReplay() {}

    override fun onPromoCodeApplied(offerCode: String, variantId: String, pspCode: String) {
    }

    override fun onConcurrentBlockShown(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock) {
    }

    /**
     * Despite the callback's name, this logs a checkout start, while payment info is logged on
     * purchase.
     */
    override fun onOfferViewed(offer: SubscribableOffer, variantId: String, origin: Origin) {
        if (logger.enabled) {
            //FB Initiated Checkout event
            logger.appEventsLogger.logEvent("fb_mobile_initiated_checkout")
        }
    }

    override fun onOfferCancelled(offer: SubscribableOffer, variantId: String?) {
    }

    override fun onAdBreakStart(user: GigyaUserInfo) {}

    override fun onBookmarkToggled(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?) {}

    override fun onItemAction(layout: Layout, block: Block, item: Item, action: Action?) {}

    override fun onPaymentFailed(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String) {}

    override fun onAdTrack(user: GigyaUserInfo) {}

    override fun onAdClosed() {
    }

    override fun onAdData(errorCode: String, channelType: AuthenticationMethod) {

    }

    override fun onAdReset() {
    }

    override fun onAdStarted() {
    }

    override fun onAdLoaded() {
    }

    override fun onAdStop() {
    }

    override fun onAdExpand() {
    }

    override fun onAdUnmute() {
    }

    override fun onAdCollapse() {
    }

    override fun onAdUrl(errorCode: String) {

    }

    override fun onError() {}

    override fun onLiveProgress(service: Service, program: TvProgram, trackSegment: PlayerTrackInfo, progress: Long?) {
        // contentIds may be null when the programme has no inner program, and the channel code
        // stands in as the name.
        val params = mapOf(Pair("contentIds", program!!.program?.programId),
                Pair("contentType", "product_group"),
                Pair("contentName", program.channelCode))

        // A ViewContent event is logged on every live progress callback, not once per programme.
        logger.logViewContent(params)
    }

    override fun onReplayFailed(mediaUnit: MediaUnit, error: MediaPlayerError) {
    }

    override fun onReplayCompleted() {
    }

    override fun onReplayError(unit: MediaUnit?, error: MediaPlayerError) {
    }

    override fun onReplayProgress(mediaUnit: MediaUnit, trackSegment: PlayerTrackInfo, progress: Long?) {
        // A null clip leaves both contentIds and contentName null in the map.
        val params = mapOf(Pair("contentIds", mediaUnit.clip?.mediaId),
                Pair("contentType", "product"),
                Pair("contentName", mediaUnit.clip?.description))

        // Like the live case, this logs one ViewContent per replay progress callback while logging
        // is enabled.
        logger.logViewContent(params)
    }

    /**
     * Nothing is logged at preparation time, so replay views reach Facebook only through
     * onReplayProgress.
     */
    override fun onReplayPrepared(service: Service, mediaUnit: MediaUnit, autoPlay: Boolean) {}

    override fun onReplayPaused() {
    }

}
