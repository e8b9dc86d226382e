/*
 * Keeps one copy-on-write list of registered plans as Any. Each method filters that list by one
 * interface at run time through the reified forEachPlan and calls the matching method on each hit,
 * in insertion order. Most methods override an interface this object implements, so a reference
 * injected under that interface reaches all plans. The plain methods serve direct callers, and
 * several of them forward to a differently named ReplayListener callback or to an interface this
 * object does not implement. Two fields remember the last program and the last service for page
 * views sent later, and a plan that throws stops delivery to the plans after it.
 */
package tagging

import account.GigyaUserInfo
import app.account.MessageDisplay
import app.events.AdCallback
import app.events.DeepLinkCallback
import app.events.ExceptionCallback
import app.events.IndexCallback
import app.events.LayoutCallback
import app.events.PlayerCallback
import app.events.ReplayPlayerCallback
import app.events.SearchCallback
import app.events.SplashCallback
import app.events.ValueCallback
import app.listener.ReplayListener
import com.sollevia.gigya.SocialProvider
import bitmap.BitmapTaggingPlan
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.ConcurrentBlock
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationEntry
import events.AdEventListener
import events.AnalyticsListener
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.media.ad.AdType
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Highlight
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.account.Interest
import fr.m6.m6replay.model.folder.Folder
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin

/**
 * The one place where the app reports analytics events: every event goes to each registered
 * tagging plan that implements the callback it belongs to, in the order the plans were added.
 * The modules bind SplashCallback, LayoutCallback, DeepLinkCallback, AdCallback, ExceptionCallback,
 * AdEventListener and SearchCallback to this object, so the screens report to all the plans at
 * once. GigyaModule binds MessageDisplay to it too, for the account storage's encryption reports.
 * The legacy screens and MobileApplication reach it directly (TaggingPlanSet.INSTANCE from Java).
 */
object TaggingPlanSet :
    SplashCallback,
    LayoutCallback,
    DeepLinkCallback,
    AdCallback,
    ExceptionCallback,
    AdEventListener,
    SearchCallback,
    DeviceConsentTaggingPlan,
    MessageDisplay,
    ReplayListener,
    AdTaggingPlan,
    fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan,
    fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan,
    fr.m6.m6replay.analytics.feature.TcfTaggingPlan,
    fr.m6.m6replay.analytics.feature.PayWallTaggingPlan,
    app.events.ErrorCallback,
    AnalyticsListener,
    TaggingPlan,
    NotificationCenterTaggingPlan,
    MandatorilyExplicitAccountConsentTaggingPlan,
    analytics.MandatorilyExplicitIxviZoTaggingPlan,
    DevicesRepository,
    ProfileTaggingPlan,
    ContinuousWatchingTaggingPlan,
    FreeCouponTaggingPlan,
    DownloadTaggingPlan,
    PasswordTaggingPlan,
    NewsletterTaggingPlan {

    /**
     * Typed as Any so one list serves every interface; the filter in forEachPlan picks the
     * recipients per call. Being copy-on-write, each add copies the array and each dispatch
     * iterates a snapshot without locking, so a plan added during a dispatch only gets later
     * events.
     */
    private val taggingPlans = java.util.concurrent.CopyOnWriteArrayList<Any>()

    /**
     * A plan receives the events of every callback interface it implements; one that implements
     * none of them is kept but never called.
     */
    fun addTaggingPlan(taggingPlan: Any) {
        // There is no duplicate check and no removal: adding the same plan twice makes it get
        // every event twice, and a plan stays for as long as this object does. Adding
        // TaggingPlanSet itself would make each overridden call dispatch back into itself without
        // end.
        taggingPlans.add(taggingPlan)
    }

    /**
     * Reified so that the is-check tests the real interface at run time; with an erased type
     * parameter this filter could not be written. Being inline, each call site gets its own loop,
     * and the lambda is not allocated.
     */
    private inline fun <reified T> forEachPlan(action: (T) -> Unit) {
        // Walks the snapshot in insertion order. With plans A and C implementing SplashCallback
        // and B not, onSplashFinished reaches A and then C, and B is skipped.
        taggingPlans.forEach {
            if (it is T) {
                // There is no try/catch, so an exception from one plan leaves the calling method
                // and every plan after it misses that event.
                action(it)
            }
        }
    }

    /**
     * The same tasks map instance goes to every SplashCallback plan in turn; no copy is made for
     * each plan.
     */
    override fun onSplashTasks(tasks: Map<String, SplashTaskStatus>, source: String) {
        forEachPlan<SplashCallback> { it.onSplashTasks(tasks, source) }
    }

    /**
     * Screens that hold this object as their SplashCallback reach all plans through this one
     * reference.
     */
    override fun onSplashMessage(title: String) {
        forEachPlan<SplashCallback> { it.onSplashMessage(title) }
    }

    /**
     * The error flag is passed unchanged, and plans that are not SplashCallback instances never
     * learn that the splash ended.
     */
    override fun onSplashFinished(error: Boolean) {
        forEachPlan<SplashCallback> { it.onSplashFinished(error) }
    }

    /**
     * The four arguments go through in their order, including the one named unused, so every
     * LayoutCallback plan receives it as well.
     */
    override fun onLayoutOpened(layout: Layout, source: String, id: String, unused: String) {
        forEachPlan<LayoutCallback> { it.onLayoutOpened(layout, source, id, unused) }
    }

    /**
     * layout and bookmark may be null and are handed on as null, so each LayoutCallback plan must
     * accept them missing.
     */
    override fun onBookmarkToggled(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?) {
        forEachPlan<LayoutCallback> { it.onBookmarkToggled(layout, block, item, bookmark) }
    }

    /**
     * Only action is nullable; layout, block and item always arrive set.
     */
    override fun onItemAction(layout: Layout, block: Block, item: Item, action: Action?) {
        forEachPlan<LayoutCallback> { it.onItemAction(layout, block, item, action) }
    }

    /**
     * All three layout objects go unchanged to each LayoutCallback plan.
     */
    override fun onConcurrentBlockShown(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock) {
        forEachPlan<LayoutCallback> { it.onConcurrentBlockShown(layout, block, concurrentBlock) }
    }

    /**
     * Only LayoutCallback plans see navigation entries; a plan implementing ReplayListener alone
     * does not.
     */
    override fun onNavigationEntry(entry: NavigationEntry) {
        forEachPlan<LayoutCallback> { it.onNavigationEntry(entry) }
    }

    /**
     * The matched deep link and the Boolean go as they came to each DeepLinkCallback plan.
     */
    override fun onDeepLinkMatched(param: DeepLinkMatcher.DeepLink, boolean: Boolean) {
        forEachPlan<DeepLinkCallback> { it.onDeepLinkMatched(param, boolean) }
    }

    /**
     * The AdCallback methods take the AdType. Some AdEventListener methods further down share
     * their names with no argument, so they are separate overloads that reach separate plan sets.
     */
    override fun onAdError(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdError(adType) }
    }

    /**
     * Overloads the no-argument onAdStarted below; Kotlin picks by argument, and only this form
     * reaches AdCallback plans.
     */
    override fun onAdStarted(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdStarted(adType) }
    }

    override fun onAdPaused(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdPaused(adType) }
    }

    /**
     * Overloads the no-argument onAdSkipped of AdEventListener; passing an AdType selects this
     * one.
     */
    override fun onAdSkipped(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdSkipped(adType) }
    }

    /**
     * The last AdCallback event, forwarded with its AdType to AdCallback plans only.
     */
    override fun onAdCompleted(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdCompleted(adType) }
    }

    /**
     * One shared map goes with the throwable to each ExceptionCallback plan; if one of them
     * throws, the later plans never see the exception.
     */
    override fun onException(throwable: Throwable, map: Map<String, Any>) {
        forEachPlan<ExceptionCallback> { it.onException(throwable, map) }
    }

    /**
     * AdEventListener events carry a GigyaUserInfo, an AuthenticationMethod or nothing, and each
     * goes only to plans implementing AdEventListener.
     */
    override fun onAdBreakStart(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdBreakStart(user) }
    }

    override fun onAdPause() {
        forEachPlan<AdEventListener> { it.onAdPause() }
    }

    override fun onAdComplete() {
        forEachPlan<AdEventListener> { it.onAdComplete() }
    }

    /**
     * This onError belongs to AdEventListener; the ErrorCallback methods further down use other
     * names and reach a separate set of plans.
     */
    override fun onError() {
        forEachPlan<AdEventListener> { it.onError() }
    }

    override fun onAdSkip(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdSkip(user) }
    }

    override fun onAdResume() {
        forEachPlan<AdEventListener> { it.onAdResume() }
    }

    /**
     * The user object goes to every AdEventListener plan, unlike the quartile data in
     * AnalyticsListener.onEvent, which arrives as strings.
     */
    override fun onAdQuartile(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdQuartile(user) }
    }

    override fun onAdMute() {
        forEachPlan<AdEventListener> { it.onAdMute() }
    }

    override fun onAdClick(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdClick(user) }
    }

    /**
     * The value string and the channel go in this order to each plan.
     */
    override fun onAdMessage(value: String, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdMessage(value, channel) }
    }

    /**
     * The Int progress value is passed unchanged; no range is checked here.
     */
    override fun onProgress(value: Int) {
        forEachPlan<AdEventListener> { it.onProgress(value) }
    }

    override fun onAdReplay() {
        forEachPlan<AdEventListener> { it.onAdReplay() }
    }

    /**
     * Both the user and the channel are required here, unlike the user-only onAdSkip and
     * onAdClick.
     */
    override fun onAdStatus(user: GigyaUserInfo, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdStatus(user, channel) }
    }

    /**
     * The url string goes unchanged, with no check or encoding.
     */
    override fun onAdUrl(url: String) {
        forEachPlan<AdEventListener> { it.onAdUrl(url) }
    }

    override fun onAdUnmute() {
        forEachPlan<AdEventListener> { it.onAdUnmute() }
    }

    override fun onAdLoaded() {
        forEachPlan<AdEventListener> { it.onAdLoaded() }
    }

    override fun onAdFail() {
        forEachPlan<AdEventListener> { it.onAdFail() }
    }

    /**
     * The user is passed as is to each AdEventListener plan.
     */
    override fun onAdTrack(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdTrack(user) }
    }

    override fun onAdEnd() {
        forEachPlan<AdEventListener> { it.onAdEnd() }
    }

    override fun onAdDetail(user: GigyaUserInfo, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdDetail(user, channel) }
    }

    override fun onAdStop() {
        forEachPlan<AdEventListener> { it.onAdStop() }
    }

    override fun onAdBuffer() {
        forEachPlan<AdEventListener> { it.onAdBuffer() }
    }

    override fun onAdReset() {
        forEachPlan<AdEventListener> { it.onAdReset() }
    }

    /**
     * This is the no-argument onAdSkipped of AdEventListener, distinct from the AdType overload
     * above.
     */
    override fun onAdSkipped() {
        forEachPlan<AdEventListener> { it.onAdSkipped() }
    }

    /**
     * This is the no-argument onAdStarted of AdEventListener; AdCallback plans do not receive it.
     */
    override fun onAdStarted() {
        forEachPlan<AdEventListener> { it.onAdStarted() }
    }

    override fun onAdClosed() {
        forEachPlan<AdEventListener> { it.onAdClosed() }
    }

    override fun onAdExpand() {
        forEachPlan<AdEventListener> { it.onAdExpand() }
    }

    override fun onAdCollapse() {
        forEachPlan<AdEventListener> { it.onAdCollapse() }
    }

    /**
     * The data string and the channel go in this order.
     */
    override fun onAdData(data: String, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdData(data, channel) }
    }

    /**
     * The three values go in order: the action, the applied flag and the string named downloadId.
     */
    override fun onSearchResult(action: String, applied: Boolean, downloadId: String) {
        forEachPlan<SearchCallback> { it.onSearchResult(action, applied, downloadId) }
    }

    /**
     * Only SearchCallback plans hear that the search was cleared.
     */
    override fun onSearchCleared() {
        forEachPlan<SearchCallback> { it.onSearchCleared() }
    }

    /**
     * fromHistory lets a plan tell a typed query from one picked from history, since both arrive
     * here.
     */
    override fun onSearchStarted(query: String, fromHistory: Boolean) {
        forEachPlan<SearchCallback> { it.onSearchStarted(query, fromHistory) }
    }

    /**
     * This is a separate event from onSearchStarted, with only the query.
     */
    override fun onSearchQuery(query: String) {
        forEachPlan<SearchCallback> { it.onSearchQuery(query) }
    }

    /**
     * From here on the DeviceConsentTaggingPlan overrides, each sent to plans implementing that
     * interface, with the cmp string passed unchanged.
     */
    override fun reportDeviceConsentGetRemoteError(cmp: String) {
        forEachPlan<DeviceConsentTaggingPlan> { it.reportDeviceConsentGetRemoteError(cmp) }
    }

    override fun reportDeviceConsentGetRemoteSuccess() {
        forEachPlan<DeviceConsentTaggingPlan> { it.reportDeviceConsentGetRemoteSuccess() }
    }

    /**
     * isImmediate and errorCode are handed on in the interface's order.
     */
    override fun reportDeviceConsentUpdateRemoteError(cmp: String, isImmediate: Boolean, errorCode: String) {
        forEachPlan<DeviceConsentTaggingPlan> { it.reportDeviceConsentUpdateRemoteError(cmp, isImmediate, errorCode) }
    }

    override fun reportDeviceConsentUpdateRemoteSuccess(cmp: String, isImmediate: Boolean) {
        forEachPlan<DeviceConsentTaggingPlan> { it.reportDeviceConsentUpdateRemoteSuccess(cmp, isImmediate) }
    }

    /**
     * The interface gives this a no-op default. Overriding it here makes the call reach plans,
     * while plans that keep the default still do nothing.
     */
    override fun reportDeviceConsent(deviceConsent: consent4.DeviceConsent) {
        forEachPlan<DeviceConsentTaggingPlan> { it.reportDeviceConsent(deviceConsent) }
    }

    /**
     * Like reportDeviceConsent, this has a no-op default, so only plans that override it react.
     */
    override fun reportDeviceConsentChanged(deviceConsent: consent4.DeviceConsent, isFromPrivacyCenter: Boolean) {
        forEachPlan<DeviceConsentTaggingPlan> { it.reportDeviceConsentChanged(deviceConsent, isFromPrivacyCenter) }
    }

    /**
     * Every MessageDisplay plan shows the message, so two registered display plans would show the
     * same title and text twice.
     */
    override fun showMessage(title: String, message: String) {
        forEachPlan<MessageDisplay> { it.showMessage(title, message) }
    }

    /**
     * Each MessageDisplay plan gets the same toast text.
     */
    override fun showToast(message: String) {
        forEachPlan<MessageDisplay> { it.showToast(message) }
    }

    // The rest of ReplayListener, so that what is injected as a ReplayListener reports to every plan
    // that implements it.
    override fun onOfferSelected(offer: SubscribableOffer, originPage: String) {
        // This two-argument onOfferSelected and the one-argument onOfferSelected further down are
        // overloads, and each forwards to its own counterpart on the plans.
        forEachPlan<ReplayListener> { it.onOfferSelected(offer, originPage) }
    }

    override fun onPromoCodeApplied(promoCode: String, offerId: String, originPage: String) {
        // The promo code, offer id and origin page go in this order.
        forEachPlan<ReplayListener> { it.onPromoCodeApplied(promoCode, offerId, originPage) }
    }

    /**
     * The subscribe flow's start, end and cancel come as three separate no-argument calls, so a
     * plan pairs them itself.
     */
    override fun onSubscribeStarted() {
        forEachPlan<ReplayListener> { it.onSubscribeStarted() }
    }

    override fun onSubscribeSucceeded() {
        forEachPlan<ReplayListener> { it.onSubscribeSucceeded() }
    }

    override fun onSubscribeCancelled() {
        forEachPlan<ReplayListener> { it.onSubscribeCancelled() }
    }

    override fun onPaymentStarted() {
        forEachPlan<ReplayListener> { it.onPaymentStarted() }
    }

    /**
     * msg may be null, and error is an Int, unlike onPaymentFailed, whose code is a String with a
     * separate type.
     */
    override fun onPaymentError(error: Int, msg: String?, offerId: String, productId: String, originPage: String) {
        forEachPlan<ReplayListener> { it.onPaymentError(error, msg, offerId, productId, originPage) }
    }

    /**
     * Five strings in order: code, type, offer code, variant id and psp code.
     */
    override fun onPaymentFailed(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String) {
        forEachPlan<ReplayListener> { it.onPaymentFailed(errorCode, errorType, offerCode, variantId, pspCode) }
    }

    override fun onOfferSubscribed(offer: SubscribableOffer) {
        forEachPlan<ReplayListener> { it.onOfferSubscribed(offer) }
    }

    /**
     * The leading string, the offer, the Long amount and the currency go unchanged.
     */
    override fun onOfferRenewed(param: String, offer: SubscribableOffer, amount: Long, currency: String) {
        forEachPlan<ReplayListener> { it.onOfferRenewed(param, offer, amount, currency) }
    }

    /**
     * The origin is an Origin value here, not a page string as in onOfferSelected.
     */
    override fun onOfferViewed(achat: SubscribableOffer, productId: String, origin: Origin) {
        forEachPlan<ReplayListener> { it.onOfferViewed(achat, productId, origin) }
    }

    /**
     * Here productId is a Long and devise may be null; both are passed as given.
     */
    override fun onOfferPurchased(achat: SubscribableOffer, productId: Long, devise: String?, origin: Origin) {
        forEachPlan<ReplayListener> { it.onOfferPurchased(achat, productId, devise, origin) }
    }

    /**
     * amount is a nullable String here, not a number.
     */
    override fun onOfferCancelled(offer: SubscribableOffer, amount: String?) {
        forEachPlan<ReplayListener> { it.onOfferCancelled(offer, amount) }
    }

    /**
     * offerInfo may be null, and achat is the Long in the third place; everything goes through as
     * given.
     */
    override fun onUpgradeStarted(offerInfo: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo?, offer: SubscribableOffer, achat: Long, productId: String, originPage: String) {
        forEachPlan<ReplayListener> { it.onUpgradeStarted(offerInfo, offer, achat, productId, originPage) }
    }

    /**
     * The screen name string goes unchanged to each ReplayListener plan.
     */
    override fun onTrackScreen(screenName: String) {
        forEachPlan<ReplayListener> { it.onTrackScreen(screenName) }
    }

    override fun onTrackEvent(category: String, action: String) {
        forEachPlan<ReplayListener> { it.onTrackEvent(category, action) }
    }

    override fun onTrackAction(action: String) {
        forEachPlan<ReplayListener> { it.onTrackAction(action) }
    }

    /**
     * The action comes before the screen, and plans receive them in that order.
     */
    override fun onTrackError(action: String, screen: String) {
        forEachPlan<ReplayListener> { it.onTrackError(action, screen) }
    }

    override fun onLoading() {
        forEachPlan<ReplayListener> { it.onLoading() }
    }

    override fun onLoaded() {
        forEachPlan<ReplayListener> { it.onLoaded() }
    }

    override fun onDismiss() {
        forEachPlan<ReplayListener> { it.onDismiss() }
    }

    override fun onRetry() {
        forEachPlan<ReplayListener> { it.onRetry() }
    }

    /**
     * Takes the same arguments as onPlayerFailed, but the two are separate events, so a plan can
     * tell them apart.
     */
    override fun onPlayerError(service: Service, error: MediaPlayerError) {
        forEachPlan<ReplayListener> { it.onPlayerError(service, error) }
    }

    override fun onPlayerStopped() {
        forEachPlan<ReplayListener> { it.onPlayerStopped() }
    }

    /**
     * The same call that trackError(service, error) sends to PlayerCallback plans goes here to
     * ReplayListener plans instead.
     */
    override fun onPlayerFailed(service: Service, cause: MediaPlayerError) {
        forEachPlan<ReplayListener> { it.onPlayerFailed(service, cause) }
    }

    /**
     * index is a nullable Long and is passed as null when it is missing.
     */
    override fun onLiveProgress(service: Service, program: TvProgram, trackInfo: PlayerTrackInfo, index: Long?) {
        forEachPlan<ReplayListener> { it.onLiveProgress(service, program, trackInfo, index) }
    }

    override fun onLiveEnded(service: Service) {
        forEachPlan<ReplayListener> { it.onLiveEnded(service) }
    }

    override fun onLiveStarted(service: Service, program: TvProgram) {
        forEachPlan<ReplayListener> { it.onLiveStarted(service, program) }
    }

    /**
     * position may be null; the track info never is.
     */
    override fun onReplayProgress(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo, position: Long?) {
        forEachPlan<ReplayListener> { it.onReplayProgress(mediaUnit, trackInfo, position) }
    }

    override fun onReplayCompleted() {
        forEachPlan<ReplayListener> { it.onReplayCompleted() }
    }

    override fun onReplayPaused() {
        forEachPlan<ReplayListener> { it.onReplayPaused() }
    }

    /**
     * mediaUnit may be null here, while onReplayFailed requires one.
     */
    override fun onReplayError(mediaUnit: MediaUnit?, error: MediaPlayerError) {
        forEachPlan<ReplayListener> { it.onReplayError(mediaUnit, error) }
    }

    override fun onReplayFailed(mediaUnit: MediaUnit, error: MediaPlayerError) {
        forEachPlan<ReplayListener> { it.onReplayFailed(mediaUnit, error) }
    }

    override fun onReplayService(service: Service) {
        forEachPlan<ReplayListener> { it.onReplayService(service) }
    }

    override fun onReplaySeek() {
        forEachPlan<ReplayListener> { it.onReplaySeek() }
    }

    /**
     * Reaches ReplayListener plans; reportNextMediaClicked sends onReplayStarted to
     * ReplayPlayerCallback plans instead, so a plan with both interfaces can get the call by
     * either path.
     */
    override fun onReplayStarted() {
        forEachPlan<ReplayListener> { it.onReplayStarted() }
    }

    /**
     * The service, the unit and the flag go in order.
     */
    override fun onReplayPrepared(service: Service, mediaUnit: MediaUnit, flag: Boolean) {
        forEachPlan<ReplayListener> { it.onReplayPrepared(service, mediaUnit, flag) }
    }

    override fun onReplayResumed() {
        forEachPlan<ReplayListener> { it.onReplayResumed() }
    }

    /**
     * The Bag events share one shape: screen name, item id, nullable Bag, nullable track info and
     * nullable position.
     */
    override fun onBagFailed(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagFailed(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagSkipped(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagSkipped(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagRetried(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagRetried(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagSeeked(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagSeeked(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagStarted(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagStarted(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagPaused(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagPaused(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagResumed(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagResumed(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    /**
     * This Bag event carries an isSelected flag in place of the track info and position.
     */
    override fun onBagToggled(screenName: String, itemId: String, toggleState: Bag?, isSelected: Boolean) {
        forEachPlan<ReplayListener> { it.onBagToggled(screenName, itemId, toggleState, isSelected) }
    }

    override fun onBagProgress(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagProgress(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagCompleted(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagCompleted(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagViewed(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagViewed(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    override fun onBagTapped(screenName: String, itemId: String, toggleState: Bag?, trackInfo: PlayerTrackInfo?, sectionPosition: Long?) {
        forEachPlan<ReplayListener> { it.onBagTapped(screenName, itemId, toggleState, trackInfo, sectionPosition) }
    }

    /**
     * Item events mirror the Bag events, with the Bag nullable and often a nullable Long position.
     */
    override fun onItemHidden(screenName: String, itemId: String, bag: Bag?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemHidden(screenName, itemId, bag, position) }
    }

    override fun onItemFailed(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemFailed(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemSkipped(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemSkipped(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemRetried(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemRetried(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemSeeked(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemSeeked(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemStarted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemStarted(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemPaused(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemPaused(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemResumed(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemResumed(screenName, itemId, bag, trackInfo, position) }
    }

    /**
     * checked takes the place of the track info and position here.
     */
    override fun onItemToggled(screenName: String, itemId: String, bag: Bag?, checked: Boolean) {
        forEachPlan<ReplayListener> { it.onItemToggled(screenName, itemId, bag, checked) }
    }

    override fun onItemProgress(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemProgress(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemCompleted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemCompleted(screenName, itemId, bag, trackInfo, position) }
    }

    /**
     * The last value is named playedAt here but is the same nullable Long slot as position in its
     * siblings.
     */
    override fun onItemOpened(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?) {
        forEachPlan<ReplayListener> { it.onItemOpened(screenName, itemId, bag, trackInfo, playedAt) }
    }

    override fun onItemLiked(screenName: String, itemId: String, bag: Bag?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemLiked(screenName, itemId, bag, position) }
    }

    /**
     * Only three arguments; a share carries no track info or time.
     */
    override fun onItemShared(screenName: String, itemId: String, bag: Bag?) {
        forEachPlan<ReplayListener> { it.onItemShared(screenName, itemId, bag) }
    }

    /**
     * rating is a nullable Long and is passed through without a range check.
     */
    override fun onItemRated(screenName: String, itemId: String, bag: Bag?, rating: Long?) {
        forEachPlan<ReplayListener> { it.onItemRated(screenName, itemId, bag, rating) }
    }

    override fun onItemPlayed(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?) {
        forEachPlan<ReplayListener> { it.onItemPlayed(screenName, itemId, bag, trackInfo, playedAt) }
    }

    override fun onItemStopped(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?) {
        forEachPlan<ReplayListener> { it.onItemStopped(screenName, itemId, bag, trackInfo, playedAt) }
    }

    override fun onItemFavorited(screenName: String, itemId: String, bag: Bag?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemFavorited(screenName, itemId, bag, position) }
    }

    override fun onItemDismissed(screenName: String, itemId: String, bag: Bag?) {
        forEachPlan<ReplayListener> { it.onItemDismissed(screenName, itemId, bag) }
    }

    override fun onItemExpanded(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemExpanded(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemEnded(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, playedAt: Long?) {
        forEachPlan<ReplayListener> { it.onItemEnded(screenName, itemId, bag, trackInfo, playedAt) }
    }

    override fun onItemUnmuted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemUnmuted(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemMuted(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemMuted(screenName, itemId, bag, trackInfo, position) }
    }

    override fun onItemBuffered(screenName: String, itemId: String, bag: Bag?, trackInfo: PlayerTrackInfo?, position: Long?) {
        forEachPlan<ReplayListener> { it.onItemBuffered(screenName, itemId, bag, trackInfo, position) }
    }

    /**
     * This onIndexChanged reaches ReplayListener plans; reportSessionRequestError sends the same
     * method name to IndexCallback plans.
     */
    override fun onIndexChanged(index: Int) {
        forEachPlan<ReplayListener> { it.onIndexChanged(index) }
    }

    override fun onIndexSelected(type: Int) {
        forEachPlan<ReplayListener> { it.onIndexSelected(type) }
    }

    /**
     * The error is a MediaPlayerError and is never null here.
     */
    override fun onErrorOccurred(screenName: String, itemId: String, result: MediaPlayerError) {
        forEachPlan<ReplayListener> { it.onErrorOccurred(screenName, itemId, result) }
    }

    override fun onErrorReported(screenName: String, itemId: String, result: MediaPlayerError) {
        forEachPlan<ReplayListener> { it.onErrorReported(screenName, itemId, result) }
    }

    override fun onErrorDismissed(screenName: String, itemId: String, bag: Bag?) {
        forEachPlan<ReplayListener> { it.onErrorDismissed(screenName, itemId, bag) }
    }

    override fun onErrorRetried(screenName: String, itemId: String, bag: Bag?) {
        forEachPlan<ReplayListener> { it.onErrorRetried(screenName, itemId, bag) }
    }

    /**
     * The type is a plain string, passed as given.
     */
    override fun onErrorShown(screenName: String, type: String) {
        forEachPlan<ReplayListener> { it.onErrorShown(screenName, type) }
    }

    override fun onSearchHistoryAdded(query: String) {
        forEachPlan<ReplayListener> { it.onSearchHistoryAdded(query) }
    }

    /**
     * Both the item and the action may be null.
     */
    override fun onSearchItemAction(item: Item?, action: Action?) {
        forEachPlan<ReplayListener> { it.onSearchItemAction(item, action) }
    }

    override fun onSearchHistoryCleared() {
        forEachPlan<ReplayListener> { it.onSearchHistoryCleared() }
    }

    /**
     * The parameter named context is a Media, not an Android Context.
     */
    override fun onSearchMediaOpened(query: String, context: Media) {
        forEachPlan<ReplayListener> { it.onSearchMediaOpened(query, context) }
    }

    override fun onRecentSearchSelected(search: RecentSearch) {
        forEachPlan<ReplayListener> { it.onRecentSearchSelected(search) }
    }

    override fun onRecentSearchRemoved(search: RecentSearch) {
        forEachPlan<ReplayListener> { it.onRecentSearchRemoved(search) }
    }

    override fun onMediaShared(media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaShared(media) }
    }

    override fun onSearchHistoryShown() {
        forEachPlan<ReplayListener> { it.onSearchHistoryShown() }
    }

    override fun onSearchProgramOpened(page: Program) {
        forEachPlan<ReplayListener> { it.onSearchProgramOpened(page) }
    }

    override fun onProgramOpened(query: String, page: Program) {
        forEachPlan<ReplayListener> { it.onProgramOpened(query, page) }
    }

    override fun onSearchClosed() {
        forEachPlan<ReplayListener> { it.onSearchClosed() }
    }

    override fun onMediaFavorited(program: Media?) {
        forEachPlan<ReplayListener> { it.onMediaFavorited(program) }
    }

    override fun onShareCompleted() {
        forEachPlan<ReplayListener> { it.onShareCompleted() }
    }

    override fun onShareStarted(type: String) {
        forEachPlan<ReplayListener> { it.onShareStarted(type) }
    }

    override fun onShareFailed(type: String) {
        forEachPlan<ReplayListener> { it.onShareFailed(type) }
    }

    /**
     * The order is the presence flag, then the type, then the id.
     */
    override fun onProfileUpdated(isPresence: Boolean, type: Profile.Type, id: String) {
        forEachPlan<ReplayListener> { it.onProfileUpdated(isPresence, type, id) }
    }

    override fun onProfileListShown() {
        forEachPlan<ReplayListener> { it.onProfileListShown() }
    }

    override fun onProfileSelected(type: Profile.Type, id: String) {
        forEachPlan<ReplayListener> { it.onProfileSelected(type, id) }
    }

    override fun onProfileCreated(type: Profile.Type, id: String) {
        forEachPlan<ReplayListener> { it.onProfileCreated(type, id) }
    }

    override fun onProfileEdited(type: Profile.Type) {
        forEachPlan<ReplayListener> { it.onProfileEdited(type) }
    }

    override fun onProfileDeleted(type: Profile.Type) {
        forEachPlan<ReplayListener> { it.onProfileDeleted(type) }
    }

    override fun onProfileToggled(checked: Boolean, type: Profile.Type) {
        forEachPlan<ReplayListener> { it.onProfileToggled(checked, type) }
    }

    /**
     * Reaches ReplayListener plans; trackBitmapDecoding sends onValueChanged to ValueCallback
     * plans instead.
     */
    override fun onValueChanged(type: String, positive: Boolean, index: Int) {
        forEachPlan<ReplayListener> { it.onValueChanged(type, positive, index) }
    }

    override fun onBufferingStarted() {
        forEachPlan<ReplayListener> { it.onBufferingStarted() }
    }

    override fun onProgramPlaybackStarted(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramPlaybackStarted(program) }
    }

    override fun onServiceSelected(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceSelected(service) }
    }

    override fun onPageViewed(pageId: String?, url: String?) {
        forEachPlan<ReplayListener> { it.onPageViewed(pageId, url) }
    }

    override fun onMuteChanged(isMute: Boolean) {
        forEachPlan<ReplayListener> { it.onMuteChanged(isMute) }
    }

    override fun onServiceRefreshed(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceRefreshed(service) }
    }

    override fun onSessionStarted() {
        forEachPlan<ReplayListener> { it.onSessionStarted() }
    }

    override fun onPlaybackResumed() {
        forEachPlan<ReplayListener> { it.onPlaybackResumed() }
    }

    override fun onMediaPlayStarted(media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaPlayStarted(media) }
    }

    override fun onProgressUpdated(offset: Int) {
        forEachPlan<ReplayListener> { it.onProgressUpdated(offset) }
    }

    override fun onProgramPlaybackEnded(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramPlaybackEnded(program) }
    }

    override fun onServiceOpened(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceOpened(service) }
    }

    override fun onPlaybackPaused() {
        forEachPlan<ReplayListener> { it.onPlaybackPaused() }
    }

    override fun onSearchQuerySubmitted(query: String?) {
        forEachPlan<ReplayListener> { it.onSearchQuerySubmitted(query) }
    }

    /**
     * The error string and the throwable may each be null.
     */
    override fun onErrorLogged(error: String?, tr: Throwable?) {
        forEachPlan<ReplayListener> { it.onErrorLogged(error, tr) }
    }

    override fun onAppBackgrounded() {
        forEachPlan<ReplayListener> { it.onAppBackgrounded() }
    }

    override fun onServiceAction(service: Service?, url: String?) {
        forEachPlan<ReplayListener> { it.onServiceAction(service, url) }
    }

    override fun onInterestsUpdated(interests: Collection<Interest>?) {
        forEachPlan<ReplayListener> { it.onInterestsUpdated(interests) }
    }

    override fun onPlaybackCompleted() {
        forEachPlan<ReplayListener> { it.onPlaybackCompleted() }
    }

    override fun onDismissed() {
        forEachPlan<ReplayListener> { it.onDismissed() }
    }

    override fun onInterestSelected(interest: Interest?) {
        forEachPlan<ReplayListener> { it.onInterestSelected(interest) }
    }

    override fun onSeekStarted() {
        forEachPlan<ReplayListener> { it.onSeekStarted() }
    }

    override fun onLoadFailed(pageId: String?, url: String?, exception: Throwable?) {
        forEachPlan<ReplayListener> { it.onLoadFailed(pageId, url, exception) }
    }

    override fun onProgramFavoriteToggled(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramFavoriteToggled(program) }
    }

    /**
     * The spread operator passes the received array on as varargs; without it the array would not
     * match the vararg String parameter.
     */
    override fun onTagsTracked(vararg tags: String) {
        forEachPlan<ReplayListener> { it.onTagsTracked(*tags) }
    }

    override fun onServiceItemClicked(service: Service?, position: Int, title: String?) {
        forEachPlan<ReplayListener> { it.onServiceItemClicked(service, position, title) }
    }

    override fun onFolderOpened() {
        forEachPlan<ReplayListener> { it.onFolderOpened() }
    }

    override fun onScreenShown() {
        forEachPlan<ReplayListener> { it.onScreenShown() }
    }

    override fun onPlayerReleased() {
        forEachPlan<ReplayListener> { it.onPlayerReleased() }
    }

    override fun onProgramShared(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramShared(program) }
    }

    override fun onMediaError(media: Media?, exception: Throwable?) {
        forEachPlan<ReplayListener> { it.onMediaError(media, exception) }
    }

    override fun onLoginCompleted() {
        forEachPlan<ReplayListener> { it.onLoginCompleted() }
    }

    override fun onInterestRemoved(interest: Interest?) {
        forEachPlan<ReplayListener> { it.onInterestRemoved(interest) }
    }

    override fun onServiceFavoriteToggled(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceFavoriteToggled(service) }
    }

    override fun onFolderAdded(service: Service?, folder: Folder?) {
        forEachPlan<ReplayListener> { it.onFolderAdded(service, folder) }
    }

    /**
     * This is a separate event from onMediaShared with the same argument.
     */
    override fun onMediaShared2(media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaShared2(media) }
    }

    override fun onMediaDownloadStarted(media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaDownloadStarted(media) }
    }

    override fun onCastStarted() {
        forEachPlan<ReplayListener> { it.onCastStarted() }
    }

    override fun onCastEnded() {
        forEachPlan<ReplayListener> { it.onCastEnded() }
    }

    override fun onMediaAddedToList(service: Service?, media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaAddedToList(service, media) }
    }

    override fun onMediaUnitPlayStarted(mediaUnit: MediaUnit?) {
        forEachPlan<ReplayListener> { it.onMediaUnitPlayStarted(mediaUnit) }
    }

    override fun onEventTracked(category: String?, action: String?) {
        forEachPlan<ReplayListener> { it.onEventTracked(category, action) }
    }

    override fun onServiceLoaded(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceLoaded(service) }
    }

    override fun onSubscriptionStarted() {
        forEachPlan<ReplayListener> { it.onSubscriptionStarted() }
    }

    override fun onServiceLoadFailed(service: Service?, exception: Throwable?) {
        forEachPlan<ReplayListener> { it.onServiceLoadFailed(service, exception) }
    }

    override fun onLogout() {
        forEachPlan<ReplayListener> { it.onLogout() }
    }

    override fun onProgramViewed(service: Service?, program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramViewed(service, program) }
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        forEachPlan<ReplayListener> { it.onFullscreenChanged(isFullscreen) }
    }

    /**
     * This is a third ad-start name, distinct from both onAdStarted overloads above, and it
     * reaches ReplayListener plans.
     */
    override fun onAdStarted2() {
        forEachPlan<ReplayListener> { it.onAdStarted2() }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        forEachPlan<ReplayListener> { it.onNetworkStateChanged(isConnected) }
    }

    override fun onFolderRemoved(folder: Folder?) {
        forEachPlan<ReplayListener> { it.onFolderRemoved(folder) }
    }

    override fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean) {
        forEachPlan<ReplayListener> { it.onPictureInPictureChanged(isInPictureInPictureMode) }
    }

    override fun onTutorialDismissed() {
        forEachPlan<ReplayListener> { it.onTutorialDismissed() }
    }

    override fun onTvProgramSelected(program: TvProgram?) {
        forEachPlan<ReplayListener> { it.onTvProgramSelected(program) }
    }

    override fun onServiceSubscribed(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceSubscribed(service) }
    }

    override fun onRecordingStarted() {
        forEachPlan<ReplayListener> { it.onRecordingStarted() }
    }

    override fun onServiceUnsubscribed(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceUnsubscribed(service) }
    }

    override fun onPageNavigated(id: String?) {
        forEachPlan<ReplayListener> { it.onPageNavigated(id) }
    }

    override fun onProgramsListed(programs: List<Program>?) {
        forEachPlan<ReplayListener> { it.onProgramsListed(programs) }
    }

    override fun onUserActionTracked(category: String?, action: String?) {
        forEachPlan<ReplayListener> { it.onUserActionTracked(category, action) }
    }

    override fun onServiceShared(selectedService: Service?) {
        forEachPlan<ReplayListener> { it.onServiceShared(selectedService) }
    }

    override fun onScreenTracked(screenId: String?, name: String?) {
        forEachPlan<ReplayListener> { it.onScreenTracked(screenId, name) }
    }

    /**
     * The one-argument overload of onOfferSelected, with a nullable offer.
     */
    override fun onOfferSelected(productDetails: SubscribableOffer?) {
        forEachPlan<ReplayListener> { it.onOfferSelected(productDetails) }
    }

    override fun onContentTracked(itemId: String?, name: String?) {
        forEachPlan<ReplayListener> { it.onContentTracked(itemId, name) }
    }

    override fun onMessageShown(id: String?) {
        forEachPlan<ReplayListener> { it.onMessageShown(id) }
    }

    override fun onDownloadCompleted() {
        forEachPlan<ReplayListener> { it.onDownloadCompleted() }
    }

    /**
     * The onResume, onPause, onStart, onStop and onDestroy methods here are ReplayListener
     * callbacks like the others; TaggingPlanSet, being an object, has no lifecycle of its own.
     */
    override fun onResume() {
        forEachPlan<ReplayListener> { it.onResume() }
    }

    override fun onPause() {
        forEachPlan<ReplayListener> { it.onPause() }
    }

    override fun onStart() {
        forEachPlan<ReplayListener> { it.onStart() }
    }

    override fun onStop() {
        forEachPlan<ReplayListener> { it.onStop() }
    }

    override fun onDestroy() {
        forEachPlan<ReplayListener> { it.onDestroy() }
    }

    override fun onRefresh() {
        forEachPlan<ReplayListener> { it.onRefresh() }
    }

    override fun onProgramDownloaded(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramDownloaded(program) }
    }

    override fun onBackPressed() {
        forEachPlan<ReplayListener> { it.onBackPressed() }
    }

    override fun onHighlightSelected(position: Int, highlight: Highlight?) {
        forEachPlan<ReplayListener> { it.onHighlightSelected(position, highlight) }
    }

    override fun onSignOut() {
        forEachPlan<ReplayListener> { it.onSignOut() }
    }

    override fun onServiceDetached(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceDetached(service) }
    }

    override fun onProgramSelected(service: Service?, program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramSelected(service, program) }
    }

    override fun onProgramUnselected(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramUnselected(program) }
    }

    override fun onMediaSelected(service: Service?, media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaSelected(service, media) }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        forEachPlan<ReplayListener> { it.onVisibilityChanged(visible) }
    }

    override fun onSearchOpened() {
        forEachPlan<ReplayListener> { it.onSearchOpened() }
    }

    override fun onMediaFavoriteToggled(media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaFavoriteToggled(media) }
    }

    override fun onProgramAdded(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramAdded(program) }
    }

    override fun onMediaRemoved(service: Service?, media: Media?) {
        forEachPlan<ReplayListener> { it.onMediaRemoved(service, media) }
    }

    override fun onProgramRemoved(service: Service?, program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramRemoved(service, program) }
    }

    override fun onMediaProgressChanged(media: Media?, progress: Int, mediaId: String?) {
        forEachPlan<ReplayListener> { it.onMediaProgressChanged(media, progress, mediaId) }
    }

    override fun onFolderSelected(service: Service?, folder: Folder?) {
        forEachPlan<ReplayListener> { it.onFolderSelected(service, folder) }
    }

    override fun onPlayerErrorTracked(id: String?, name: String?, error: MediaPlayerError?) {
        forEachPlan<ReplayListener> { it.onPlayerErrorTracked(id, name, error) }
    }

    /**
     * The amount is a non-null Long, and every other value may be null.
     */
    override fun onOfferUpgradeSelected(upgradableFrom: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo?, offer: SubscribableOffer?, amount: Long, id: String?, source: String?) {
        forEachPlan<ReplayListener> { it.onOfferUpgradeSelected(upgradableFrom, offer, amount, id, source) }
    }

    override fun onBookmarkClicked(layout: Layout?, block: Block?, item: Item?, bookmark: Bookmark?) {
        forEachPlan<ReplayListener> { it.onBookmarkClicked(layout, block, item, bookmark) }
    }

    /**
     * The count goes unchanged.
     */
    override fun onInBootstrap(count: Int) {
        forEachPlan<ReplayListener> { it.onInBootstrap(count) }
    }

    override fun onPlayerErrorShown(id: String?, name: String?, error: MediaPlayerError?) {
        forEachPlan<ReplayListener> { it.onPlayerErrorShown(id, name, error) }
    }

    override fun onSectionTracked(screen: String?) {
        forEachPlan<ReplayListener> { it.onSectionTracked(screen) }
    }

    override fun onOfferShown(offer: SubscribableOffer?, source: String?) {
        forEachPlan<ReplayListener> { it.onOfferShown(offer, source) }
    }

    override fun onMessageDismissed(id: String?) {
        forEachPlan<ReplayListener> { it.onMessageDismissed(id) }
    }

    override fun onAdImpression(userInfo: GigyaUserInfo?) {
        forEachPlan<ReplayListener> { it.onAdImpression(userInfo) }
    }

    override fun onStateReset() {
        forEachPlan<ReplayListener> { it.onStateReset() }
    }

    override fun onLayoutItemAction(layout: Layout?, block: Block?, item: Item?, action: Action?) {
        forEachPlan<ReplayListener> { it.onLayoutItemAction(layout, block, item, action) }
    }

    override fun onBagMuted(viewId: String?, layoutId: String?, bag: Bag?, trackInfo: PlayerTrackInfo?, playedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onBagMuted(viewId, layoutId, bag, trackInfo, playedDuration) }
    }

    override fun onAdClose() {
        forEachPlan<ReplayListener> { it.onAdClose() }
    }

    override fun onBagUnmuted(viewId: String?, layoutId: String?, bag: Bag?, trackInfo: PlayerTrackInfo?, playedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onBagUnmuted(viewId, layoutId, bag, trackInfo, playedDuration) }
    }

    override fun onAppLaunchDismissed() {
        forEachPlan<ReplayListener> { it.onAppLaunchDismissed() }
    }

    override fun onBagBuffered(viewId: String?, layoutId: String?, bag: Bag?, trackInfo: PlayerTrackInfo?, playedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onBagBuffered(viewId, layoutId, bag, trackInfo, playedDuration) }
    }

    override fun onItemRemoved(id: String?, source: String?, bag: Bag?) {
        forEachPlan<ReplayListener> { it.onItemRemoved(id, source, bag) }
    }

    override fun onCastPaused() {
        forEachPlan<ReplayListener> { it.onCastPaused() }
    }

    override fun onAdRequested() {
        forEachPlan<ReplayListener> { it.onAdRequested() }
    }

    override fun onAdLoadFailed() {
        forEachPlan<ReplayListener> { it.onAdLoadFailed() }
    }

    override fun onPlayerReady() {
        forEachPlan<ReplayListener> { it.onPlayerReady() }
    }

    override fun onItemViewed(id: String?, source: String?, bag: Bag?, trackInfo: PlayerTrackInfo?, viewedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onItemViewed(id, source, bag, trackInfo, viewedDuration) }
    }

    override fun onSettingsOpened() {
        forEachPlan<ReplayListener> { it.onSettingsOpened() }
    }

    override fun onSettingsClosed() {
        forEachPlan<ReplayListener> { it.onSettingsClosed() }
    }

    override fun onProgramClicked(source: String?, program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramClicked(source, program) }
    }

    override fun onOnboardingShown() {
        forEachPlan<ReplayListener> { it.onOnboardingShown() }
    }

    override fun onOnboardingCompleted() {
        forEachPlan<ReplayListener> { it.onOnboardingCompleted() }
    }

    override fun onMediaUnitProgress(unit: MediaUnit?, trackInfo: PlayerTrackInfo?, playedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onMediaUnitProgress(unit, trackInfo, playedDuration) }
    }

    override fun onConsentShown() {
        forEachPlan<ReplayListener> { it.onConsentShown() }
    }

    override fun onItemUnfavorited(id: String?, source: String?, bag: Bag?, playedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onItemUnfavorited(id, source, bag, playedDuration) }
    }

    /**
     * The type may be null even when success is true.
     */
    override fun onProfileTypeChanged(success: Boolean, accountType: Profile.Type?) {
        forEachPlan<ReplayListener> { it.onProfileTypeChanged(success, accountType) }
    }

    override fun onConsentAccepted() {
        forEachPlan<ReplayListener> { it.onConsentAccepted() }
    }

    override fun onConsentRefused() {
        forEachPlan<ReplayListener> { it.onConsentRefused() }
    }

    override fun onItemTapped(id: String?, source: String?, bag: Bag?, trackInfo: PlayerTrackInfo?, playedDuration: Long?) {
        forEachPlan<ReplayListener> { it.onItemTapped(id, source, bag, trackInfo, playedDuration) }
    }

    override fun onAccountUpdated(user: GigyaUserInfo?) {
        forEachPlan<ReplayListener> { it.onAccountUpdated(user) }
    }

    override fun onAdPlaybackStarted(type: AdType?) {
        forEachPlan<ReplayListener> { it.onAdPlaybackStarted(type) }
    }

    override fun onAutoLoginError() {
        forEachPlan<ReplayListener> { it.onAutoLoginError() }
    }

    override fun onAutoLoginSuccess(user: GigyaUserInfo?) {
        forEachPlan<ReplayListener> { it.onAutoLoginSuccess(user) }
    }

    override fun onBellaVioHighlightClicked(operatorName: String?, boxType: String?) {
        forEachPlan<ReplayListener> { it.onBellaVioHighlightClicked(operatorName, boxType) }
    }

    override fun onBellaVioIncitementClosed(operatorName: String?, boxType: String?) {
        forEachPlan<ReplayListener> { it.onBellaVioIncitementClosed(operatorName, boxType) }
    }

    override fun onBellaVioReadyToPair(operatorName: String?, boxType: String?) {
        forEachPlan<ReplayListener> { it.onBellaVioReadyToPair(operatorName, boxType) }
    }

    override fun onBellaVioSynchronizeClicked(operatorName: String?, boxType: String?) {
        forEachPlan<ReplayListener> { it.onBellaVioSynchronizeClicked(operatorName, boxType) }
    }

    override fun onBellaVioSynchronizeError(operatorName: String?, boxType: String?, throwable: Throwable?) {
        forEachPlan<ReplayListener> { it.onBellaVioSynchronizeError(operatorName, boxType, throwable) }
    }

    override fun onBellaVioSynchronizeSuccess(operatorName: String?, boxType: String?) {
        forEachPlan<ReplayListener> { it.onBellaVioSynchronizeSuccess(operatorName, boxType) }
    }

    override fun onBoxDataCollectionSuccess(operatorName: String?) {
        forEachPlan<ReplayListener> { it.onBoxDataCollectionSuccess(operatorName) }
    }

    override fun onBoxPairingSuccess() {
        forEachPlan<ReplayListener> { it.onBoxPairingSuccess() }
    }

    override fun onBririToPageShown() {
        forEachPlan<ReplayListener> { it.onBririToPageShown() }
    }

    override fun onCastConnected() {
        forEachPlan<ReplayListener> { it.onCastConnected() }
    }

    override fun onCastDevicesPopupShown() {
        forEachPlan<ReplayListener> { it.onCastDevicesPopupShown() }
    }

    override fun onCastLiveGenericError(service: Service?, e: Throwable?) {
        forEachPlan<ReplayListener> { it.onCastLiveGenericError(service, e) }
    }

    override fun onCastLiveGeolocError(service: Service?) {
        forEachPlan<ReplayListener> { it.onCastLiveGeolocError(service) }
    }

    override fun onCastLiveLoadingError(service: Service?) {
        forEachPlan<ReplayListener> { it.onCastLiveLoadingError(service) }
    }

    override fun onCastLiveNotCastableError(service: Service?) {
        forEachPlan<ReplayListener> { it.onCastLiveNotCastableError(service) }
    }

    /**
     * The receiver code is an Int and the message may be null.
     */
    override fun onCastLiveReceiverError(service: Service?, receiverCode: Int, receiverMessage: String?) {
        forEachPlan<ReplayListener> { it.onCastLiveReceiverError(service, receiverCode, receiverMessage) }
    }

    override fun onCastLiveStarted(service: Service?) {
        forEachPlan<ReplayListener> { it.onCastLiveStarted(service) }
    }

    override fun onCastMediaCsaError(media: Media?) {
        forEachPlan<ReplayListener> { it.onCastMediaCsaError(media) }
    }

    override fun onCastMediaFullscreenClicked(fullscreen: Boolean) {
        forEachPlan<ReplayListener> { it.onCastMediaFullscreenClicked(fullscreen) }
    }

    override fun onCastMediaGeolocError(media: Media?) {
        forEachPlan<ReplayListener> { it.onCastMediaGeolocError(media) }
    }

    override fun onCastMediaLoadingError(mediaId: String?) {
        forEachPlan<ReplayListener> { it.onCastMediaLoadingError(mediaId) }
    }

    override fun onCastMediaNotCastableError(media: Media?) {
        forEachPlan<ReplayListener> { it.onCastMediaNotCastableError(media) }
    }

    override fun onCastMediaReceiverError(media: Media?, receiverCode: Int, receiverMessage: String?) {
        forEachPlan<ReplayListener> { it.onCastMediaReceiverError(media, receiverCode, receiverMessage) }
    }

    /**
     * The menu item string may be null.
     */
    override fun onClick(menuItem: String?) {
        forEachPlan<ReplayListener> { it.onClick(menuItem) }
    }

    override fun onCompleteProfilePageShown() {
        forEachPlan<ReplayListener> { it.onCompleteProfilePageShown() }
    }

    override fun onDeleteRecentSearch(search: RecentSearch?) {
        forEachPlan<ReplayListener> { it.onDeleteRecentSearch(search) }
    }

    override fun onDislikeAppClicked() {
        forEachPlan<ReplayListener> { it.onDislikeAppClicked() }
    }

    override fun onDisplayModeClicked(service: Service?, mode: String?) {
        forEachPlan<ReplayListener> { it.onDisplayModeClicked(service, mode) }
    }

    override fun onDownloadAppClicked() {
        forEachPlan<ReplayListener> { it.onDownloadAppClicked() }
    }

    override fun onEmailRegisterClicked() {
        forEachPlan<ReplayListener> { it.onEmailRegisterClicked() }
    }

    override fun onFloatingButtonClosed() {
        forEachPlan<ReplayListener> { it.onFloatingButtonClosed() }
    }

    override fun onFloatingButtonFolderClicked(folder: Folder?) {
        forEachPlan<ReplayListener> { it.onFloatingButtonFolderClicked(folder) }
    }

    override fun onFloatingButtonFolderListShown(service: Service?) {
        forEachPlan<ReplayListener> { it.onFloatingButtonFolderListShown(service) }
    }

    override fun onFloatingButtonTutorialPageShown() {
        forEachPlan<ReplayListener> { it.onFloatingButtonTutorialPageShown() }
    }

    override fun onFolderOverscrolled(service: Service?, folder: Folder?) {
        forEachPlan<ReplayListener> { it.onFolderOverscrolled(service, folder) }
    }

    override fun onFolderPageShown(service: Service?, folder: Folder?) {
        forEachPlan<ReplayListener> { it.onFolderPageShown(service, folder) }
    }

    override fun onFolderSectionAppropriated() {
        forEachPlan<ReplayListener> { it.onFolderSectionAppropriated() }
    }

    override fun onFullscreenToggled(fullscreen: Boolean) {
        forEachPlan<ReplayListener> { it.onFullscreenToggled(fullscreen) }
    }

    override fun onHighlightClicked(position: Int, highlight: Highlight?) {
        forEachPlan<ReplayListener> { it.onHighlightClicked(position, highlight) }
    }

    override fun onHint() {
        forEachPlan<ReplayListener> { it.onHint() }
    }

    override fun onInterestAdded(interest: Interest?) {
        forEachPlan<ReplayListener> { it.onInterestAdded(interest) }
    }

    override fun onLikeAppClicked() {
        forEachPlan<ReplayListener> { it.onLikeAppClicked() }
    }

    override fun onLivePageShown(service: Service?) {
        forEachPlan<ReplayListener> { it.onLivePageShown(service) }
    }

    override fun onLivePlaybackStarted(service: Service?) {
        forEachPlan<ReplayListener> { it.onLivePlaybackStarted(service) }
    }

    override fun onLiveProgramChanged(service: Service?, tvProgram: TvProgram?) {
        forEachPlan<ReplayListener> { it.onLiveProgramChanged(service, tvProgram) }
    }

    /**
     * The provider is a SocialProvider and may be null.
     */
    override fun onLoggedIn(user: GigyaUserInfo?, provider: SocialProvider?) {
        forEachPlan<ReplayListener> { it.onLoggedIn(user, provider) }
    }

    override fun onLoginPageShown() {
        forEachPlan<ReplayListener> { it.onLoginPageShown() }
    }

    override fun onManageSubscriptionsClicked(offer: SubscribableOffer?) {
        forEachPlan<ReplayListener> { it.onManageSubscriptionsClicked(offer) }
    }

    override fun onNewSearchHistoryShown() {
        forEachPlan<ReplayListener> { it.onNewSearchHistoryShown() }
    }

    override fun onOfferTypeSubscribed(offer: SubscribableOffer?) {
        forEachPlan<ReplayListener> { it.onOfferTypeSubscribed(offer) }
    }

    override fun onPlayButtonClicked() {
        forEachPlan<ReplayListener> { it.onPlayButtonClicked() }
    }

    override fun onPlayOnStartClicked() {
        forEachPlan<ReplayListener> { it.onPlayOnStartClicked() }
    }

    override fun onPlayVideoClicked() {
        forEachPlan<ReplayListener> { it.onPlayVideoClicked() }
    }

    override fun onPlaylistPlaybackStarted(service: Service?) {
        forEachPlan<ReplayListener> { it.onPlaylistPlaybackStarted(service) }
    }

    /**
     * The price is a non-null Long and the currency may be null.
     */
    override fun onPremiumConditionsPageShown(offer: SubscribableOffer?, price: Long, priceCurrencyCode: String?, origin: Origin?) {
        forEachPlan<ReplayListener> { it.onPremiumConditionsPageShown(offer, price, priceCurrencyCode, origin) }
    }

    override fun onPremiumLoggedInConfirmationPageShown(offer: SubscribableOffer?, label: String?) {
        forEachPlan<ReplayListener> { it.onPremiumLoggedInConfirmationPageShown(offer, label) }
    }

    override fun onPremiumLoggedOutConfirmationPageShown(offer: SubscribableOffer?, label: String?) {
        forEachPlan<ReplayListener> { it.onPremiumLoggedOutConfirmationPageShown(offer, label) }
    }

    override fun onPremiumPackPageShown(offer: SubscribableOffer?, label: String?, origin: Origin?) {
        forEachPlan<ReplayListener> { it.onPremiumPackPageShown(offer, label, origin) }
    }

    override fun onPremiumSubscriptionIncitementPageShown() {
        forEachPlan<ReplayListener> { it.onPremiumSubscriptionIncitementPageShown() }
    }

    override fun onPrivacyTermsClicked() {
        forEachPlan<ReplayListener> { it.onPrivacyTermsClicked() }
    }

    override fun onProgramDetailShown(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramDetailShown(program) }
    }

    override fun onProgramNewsClicked(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramNewsClicked(program) }
    }

    override fun onProgramPageRecommendedProgramClicked(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramPageRecommendedProgramClicked(program) }
    }

    override fun onProgramPageShown(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramPageShown(program) }
    }

    override fun onProgramPageWithPlayerShown(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramPageWithPlayerShown(program) }
    }

    override fun onProgramSubscriptionClicked(program: Program?) {
        forEachPlan<ReplayListener> { it.onProgramSubscriptionClicked(program) }
    }

    override fun onPurchaseOfferFailed() {
        forEachPlan<ReplayListener> { it.onPurchaseOfferFailed() }
    }

    override fun onPurchaseOfferSuccess() {
        forEachPlan<ReplayListener> { it.onPurchaseOfferSuccess() }
    }

    override fun onRecentSearchClicked(search: RecentSearch?) {
        forEachPlan<ReplayListener> { it.onRecentSearchClicked(search) }
    }

    override fun onRecommendedProgramClicked(service: Service?, program: Program?) {
        forEachPlan<ReplayListener> { it.onRecommendedProgramClicked(service, program) }
    }

    override fun onRegisterClicked() {
        forEachPlan<ReplayListener> { it.onRegisterClicked() }
    }

    override fun onRegisterFlowCompleted(user: GigyaUserInfo?) {
        forEachPlan<ReplayListener> { it.onRegisterFlowCompleted(user) }
    }

    override fun onRegisterPageShown() {
        forEachPlan<ReplayListener> { it.onRegisterPageShown() }
    }

    override fun onRegisterQualificationPageShown() {
        forEachPlan<ReplayListener> { it.onRegisterQualificationPageShown() }
    }

    override fun onRegistered(user: GigyaUserInfo?, provider: SocialProvider?) {
        forEachPlan<ReplayListener> { it.onRegistered(user, provider) }
    }

    /**
     * The three values go in order: service, unit and success flag.
     */
    override fun onReplayPlaybackStarted(service: Service?, mediaUnit: MediaUnit?, success: Boolean) {
        forEachPlan<ReplayListener> { it.onReplayPlaybackStarted(service, mediaUnit, success) }
    }

    override fun onResetPassword() {
        forEachPlan<ReplayListener> { it.onResetPassword() }
    }

    override fun onSearchMostWatchedProgramOpened(program: Program?) {
        forEachPlan<ReplayListener> { it.onSearchMostWatchedProgramOpened(program) }
    }

    override fun onSearchPageShown() {
        forEachPlan<ReplayListener> { it.onSearchPageShown() }
    }

    override fun onSearchRecommendedMediaOpened(media: Media?) {
        forEachPlan<ReplayListener> { it.onSearchRecommendedMediaOpened(media) }
    }

    override fun onSearchSucceeded() {
        forEachPlan<ReplayListener> { it.onSearchSucceeded() }
    }

    override fun onSearchTopDayMediaOpened(media: Media?) {
        forEachPlan<ReplayListener> { it.onSearchTopDayMediaOpened(media) }
    }

    override fun onSendMailToSupportClicked() {
        forEachPlan<ReplayListener> { it.onSendMailToSupportClicked() }
    }

    override fun onServiceHomePageShown(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceHomePageShown(service) }
    }

    override fun onServiceIconClicked(service: Service?) {
        forEachPlan<ReplayListener> { it.onServiceIconClicked(service) }
    }

    override fun onSessionResumed() {
        forEachPlan<ReplayListener> { it.onSessionResumed() }
    }

    override fun onSessionStopped() {
        forEachPlan<ReplayListener> { it.onSessionStopped() }
    }

    override fun onSettingsAppSettingsPageShown() {
        forEachPlan<ReplayListener> { it.onSettingsAppSettingsPageShown() }
    }

    override fun onSettingsBoxPairingPageShown() {
        forEachPlan<ReplayListener> { it.onSettingsBoxPairingPageShown() }
    }

    override fun onSettingsEditProfilePageShown() {
        forEachPlan<ReplayListener> { it.onSettingsEditProfilePageShown() }
    }

    override fun onSettingsMySelectionPageShown() {
        forEachPlan<ReplayListener> { it.onSettingsMySelectionPageShown() }
    }

    override fun onSettingsProfilePageShown() {
        forEachPlan<ReplayListener> { it.onSettingsProfilePageShown() }
    }

    override fun onSettingsResetPasswordPageShown() {
        forEachPlan<ReplayListener> { it.onSettingsResetPasswordPageShown() }
    }

    override fun onSettingsSubscriptionsPageShown() {
        forEachPlan<ReplayListener> { it.onSettingsSubscriptionsPageShown() }
    }

    override fun onShareMediaFailed(media: Media?, e: Throwable?) {
        forEachPlan<ReplayListener> { it.onShareMediaFailed(media, e) }
    }

    override fun onShareMediaSucceeded(media: Media?) {
        forEachPlan<ReplayListener> { it.onShareMediaSucceeded(media) }
    }

    override fun onShareTvProgramClicked(tvProgram: TvProgram?) {
        forEachPlan<ReplayListener> { it.onShareTvProgramClicked(tvProgram) }
    }

    override fun onSignOutClicked() {
        forEachPlan<ReplayListener> { it.onSignOutClicked() }
    }

    override fun onSsoIspChoicePageShown() {
        forEachPlan<ReplayListener> { it.onSsoIspChoicePageShown() }
    }

    override fun onStopAskingForRatingClicked() {
        forEachPlan<ReplayListener> { it.onStopAskingForRatingClicked() }
    }

    /**
     * A plain Boolean goes through; onParentalControlChanged below is one of its senders.
     */
    override fun onToggleChanged(checked: Boolean) {
        forEachPlan<ReplayListener> { it.onToggleChanged(checked) }
    }

    override fun onToolbarConnectionIconClicked() {
        forEachPlan<ReplayListener> { it.onToolbarConnectionIconClicked() }
    }

    override fun onUnitPlayConfigurationShared(mediaUnit: MediaUnit?) {
        forEachPlan<ReplayListener> { it.onUnitPlayConfigurationShared(mediaUnit) }
    }

    override fun onVoiceSearchClicked() {
        forEachPlan<ReplayListener> { it.onVoiceSearchClicked() }
    }

    // The legacy screens report under these names; each goes to the ReplayListener callback that
    // the plans implement for the same event (the Firebase plan logs it as the comment says).

    /** The home toolbar's profile button ("Home_Toolbar_Profil"). */
    fun trackMyProfileMenuOpened() {
        // Reaches plans as a no-argument onCastStarted, the same call the override above sends, so
        // the two paths look alike to a plan.
        forEachPlan<ReplayListener> { it.onCastStarted() }
    }

    /** The home toolbar's search button ("Home_Toolbar_Recherche"). */
    fun trackSearchClick() {
        // Sent as onFolderOpened, with no argument, to ReplayListener plans.
        forEachPlan<ReplayListener> { it.onFolderOpened() }
    }

    /** A folder chosen in a service's navigation ("<service>_Rubrique_<folder>"). */
    fun trackFolder(service: Service?, folder: Folder) {
        // The folder is non-null here and the service may be null; plans receive them through
        // onFolderSelected.
        forEachPlan<ReplayListener> { it.onFolderSelected(service, folder) }
    }

    /** A program chosen in a service's navigation ("<service>_Rubrique_Navigation_Choix_Programme"). */
    fun trackProgram(service: Service?, program: Program) {
        // Sent as onProgramSelected with the service, which may be null, and the program.
        forEachPlan<ReplayListener> { it.onProgramSelected(service, program) }
    }

    /** A home highlight, by its position in the list ("<service>_Home_MEA_<position + 1>"). */
    fun trackHighlight(position: Int, highlight: Highlight) {
        // The position is passed unchanged, so for the first highlight a plan receives 0, not 1.
        forEachPlan<ReplayListener> { it.onHighlightSelected(position, highlight) }
    }

    /** A program added to the user's selection ("Programme_Selection_Ajout"). */
    fun trackSubscribe(program: Program) {
        // Sent as onProgramFavoriteToggled, so the plan receives no flag saying it was an
        // addition.
        forEachPlan<ReplayListener> { it.onProgramFavoriteToggled(program) }
    }

    /** A program removed from the user's selection ("Programme_Selection_Suppression"). */
    fun trackUnsubscribe(program: Program) {
        // Sent as onProgramUnselected with the program.
        forEachPlan<ReplayListener> { it.onProgramUnselected(program) }
    }

    /** The next media started by the user ("Player_Clic_VideoSuivante"). */
    fun reportNextMediaClicked() {
        // Selects ReplayPlayerCallback plans, not ReplayListener plans, so a plan implementing
        // only ReplayListener never receives this.
        forEachPlan<ReplayPlayerCallback> { it.onReplayStarted() }
    }

    /** The next media started by autoplay ("Player_Autoplay_VideoSuivante"). */
    fun reportNextMediaAutoplayed() {
        // Like reportNextMediaClicked, this reaches only ReplayPlayerCallback plans, here as
        // onReplaySeek.
        forEachPlan<ReplayPlayerCallback> { it.onReplaySeek() }
    }

    /** The next media started from the recommendations ("Player_RecommendationChoixVideo"). */
    fun reportNextMediaRecommended() {
        // Reaches ReplayPlayerCallback plans as onReplayResumed.
        forEachPlan<ReplayPlayerCallback> { it.onReplayResumed() }
    }

    /** The player toolbar's play button ("Player_PlayToolbar"). */
    fun reportPlayClick() {
        // Reaches plans as a no-argument onCastEnded.
        forEachPlan<ReplayListener> { it.onCastEnded() }
    }

    /** The player toolbar's pause button ("Player_PauseToolbar"). */
    fun reportPauseClick() {
        // Reaches plans as onSearchOpened.
        forEachPlan<ReplayListener> { it.onSearchOpened() }
    }

    /** The player toolbar's share button ("Player_Partage_Toolbar"). */
    fun reportShareClick() {
        // Reaches plans as onStop, the same call the onStop override sends.
        forEachPlan<ReplayListener> { it.onStop() }
    }

    /**
     * A folder chosen from the folder list: the tablet's navigation or the phone's floating button
     * ("<service>_navRubrique_<folder>" or "<service>_Floattingbutton_<folder>").
     */
    fun reportFolderSelected(folder: Folder) {
        // The folder is passed on to onFolderRemoved; no service is given.
        forEachPlan<ReplayListener> { it.onFolderRemoved(folder) }
    }

    /** The folder display mode of a service, "mosaic" or "totem" ("<service>_Rubrique_Navigation_<mode>"). */
    fun reportDisplayMode(service: Service?, displayMode: String) {
        // The display mode string goes in the url slot of onServiceAction.
        forEachPlan<ReplayListener> { it.onServiceAction(service, displayMode) }
    }

    /** The box operator's data could not be collected ("Box Data Collection Error", by operator). */
    fun reportOperatorError(operatorName: String, throwable: Throwable) {
        // The operator name goes in the error string slot of onErrorLogged, with the throwable
        // after it.
        forEachPlan<ReplayListener> { it.onErrorLogged(operatorName, throwable) }
    }

    /** An error shown instead of a live ("client.player.error.video.live<service>.<code>" in GELF). */
    fun trackError(service: Service, error: MediaPlayerError) {
        // Selects PlayerCallback plans. Overload resolution picks this version only for a non-null
        // Service, so a null first argument selects the MediaUnit overload below.
        forEachPlan<PlayerCallback> { it.onPlayerFailed(service, error) }
    }

    /** An error shown instead of a replay; the unit is null when it was never loaded. */
    fun trackError(mediaUnit: MediaUnit?, error: MediaPlayerError) {
        // Reaches ReplayPlayerCallback plans, with the unit passed as null when it was never
        // loaded.
        forEachPlan<ReplayPlayerCallback> { it.onReplayError(mediaUnit, error) }
    }

    /** The settings' account information page ("Profil_Mes_Informations"). */
    fun trackAccountInformationView() {
        // Reaches plans as onAdStarted2.
        forEachPlan<ReplayListener> { it.onAdStarted2() }
    }

    /** The settings' selection page ("Profil_Ma_Selection"). */
    fun trackSelectionPage() {
        // Reaches plans as onResume.
        forEachPlan<ReplayListener> { it.onResume() }
    }

    /** The settings' preferences page ("Profil_Paramètres"). */
    fun trackPreferencesPage() {
        // Reaches plans as onDestroy.
        forEachPlan<ReplayListener> { it.onDestroy() }
    }

    /** "See all" on the history row of a service's selection ("<service>_Ma_Selection_RepriseLectureVoirTous"). */
    fun reportShowAllClick(folder: Folder) {
        // Only the folder's service is sent; the folder itself does not reach the plan.
        forEachPlan<ReplayListener> { it.onServiceUnsubscribed(folder.service) }
    }

    /** A media chosen on the history row of a service's selection ("<service>_Ma_Selection_RepriseLectureChoixEpisode"). */
    fun reportMediaClick(folder: Folder, media: Media) {
        // The folder's service and the media are sent, and the folder is dropped.
        forEachPlan<ReplayListener> { it.onMediaAddedToList(folder.service, media) }
    }

    /** The session could not be fetched, with the HTTP status or -1 ("heartbeat.session" in Graphite). */
    fun reportSessionRequestError(statusCode: Int) {
        // Reaches IndexCallback plans; a status of -1 goes through as -1.
        forEachPlan<IndexCallback> { it.onIndexChanged(statusCode) }
    }

    /** The session's view report failed, with the HTTP status or -1 ("heartbeat.view" in Graphite). */
    fun reportSessionCheckError(statusCode: Int) {
        // Reaches IndexCallback plans through onIndexSelected with the same status value.
        forEachPlan<IndexCallback> { it.onIndexSelected(statusCode) }
    }

    /** The user's subscribed programs, after each full load of the list. */
    fun reportSubscribedPrograms(programs: List<Program>) {
        // The list instance itself is passed on, not a copy.
        forEachPlan<ReplayListener> { it.onProgramsListed(programs) }
    }

    // What the last reportProgramLoaded and setCurrentService were given, for the page views that
    // report them later.
    private var currentProgram: Program? = null
    /**
     * Only setCurrentService writes it and only track() reads it; while it is null, its start
     * value, track() sends nothing.
     */
    private var currentService: Service? = null

    /** The legacy settings' parental control switch ("Modify Parental Control"). */
    fun onParentalControlChanged(enabled: Boolean) {
        // The enabled flag goes as the checked value of onToggleChanged.
        forEachPlan<ReplayListener> { it.onToggleChanged(enabled) }
    }

    /** The user's account after an edit ("Account Update"). */
    fun reportAccountUpdated(user: GigyaUserInfo) {
        // The user is non-null here, though onAccountUpdated accepts null.
        forEachPlan<ReplayListener> { it.onAccountUpdated(user) }
    }

    /** The signed-in user found by the splash's auto login ("Auto Login Success"). */
    fun setUser(user: GigyaUserInfo) {
        // Stores no user; it only dispatches onAutoLoginSuccess.
        forEachPlan<ReplayListener> { it.onAutoLoginSuccess(user) }
    }

    /** The splash's auto login found no user ("Auto Login Error"). */
    fun reset() {
        // Clears neither currentProgram nor currentService; it only dispatches onAutoLoginError.
        forEachPlan<ReplayListener> { it.onAutoLoginError() }
    }

    /** A register attempt whose e-mail already has an account, retried as a login ("Go To Login From Register"). */
    fun reportExistingEmailLogin() {
        // Reaches plans as onRegisterClicked, which has no argument saying the e-mail already
        // existed.
        forEachPlan<ReplayListener> { it.onRegisterClicked() }
    }

    /** The register form's terms link ("Privacy Terms Click"). */
    fun reportTermsClicked() {
        // Reaches plans as onPrivacyTermsClicked.
        forEachPlan<ReplayListener> { it.onPrivacyTermsClicked() }
    }

    /** The settings' logout, once confirmed ("Logout Click"). */
    fun trackLogoutConfirmed() {
        // Reaches plans as onSignOutClicked.
        forEachPlan<ReplayListener> { it.onSignOutClicked() }
    }

    /** The settings' profile page ("Settings Profile Page"). */
    fun trackAccountPageView() {
        // Reaches plans as onSettingsProfilePageShown.
        forEachPlan<ReplayListener> { it.onSettingsProfilePageShown() }
    }

    /** The settings' edit profile page ("Settings Edit Profile Page"). */
    fun trackView() {
        // Reaches plans as onSettingsEditProfilePageShown.
        forEachPlan<ReplayListener> { it.onSettingsEditProfilePageShown() }
    }

    /** The settings' subscriptions page, as a screen ("Settings Subscriptions Page"). */
    fun reportSubscriptionsPageOpen() {
        // The screen form of the subscriptions page; reportSubscriptionsPageView sends the event
        // form.
        forEachPlan<ReplayListener> { it.onSettingsSubscriptionsPageShown() }
    }

    /** The settings' subscriptions page, as an event ("Profil_Mes_Abonnements"). */
    fun reportSubscriptionsPageView() {
        // Reaches plans as onPlaybackResumed.
        forEachPlan<ReplayListener> { it.onPlaybackResumed() }
    }

    /** "Manage My Subscriptions" for an offer the user holds. */
    fun reportManageSubscriptionClick(offer: SubscribableOffer) {
        // The offer is non-null here, though the target accepts null.
        forEachPlan<ReplayListener> { it.onManageSubscriptionsClicked(offer) }
    }

    /** The SSO operator choice page ("SSO ISP Choice Page"). */
    fun reportSsoPageOpen() {
        // Reaches plans as onSsoIspChoicePageShown.
        forEachPlan<ReplayListener> { it.onSsoIspChoicePageShown() }
    }

    /** The push notifications switch ("Enable Push (Android)"). */
    fun reportPushNotificationsEnabled(enabled: Boolean) {
        // The enabled flag goes through onPictureInPictureChanged.
        forEachPlan<ReplayListener> { it.onPictureInPictureChanged(enabled) }
    }

    /** A menu item chosen in the home toolbar ("Menu Item Click"). */
    fun trackMenuItemClick(menuItem: String) {
        // The menu item string passes unchanged to onClick.
        forEachPlan<ReplayListener> { it.onClick(menuItem) }
    }

    /** The floating button's folder list opened ("Floating Button Click"). */
    fun reportFolderListOpened() {
        // Reaches plans as onFolderSectionAppropriated.
        forEachPlan<ReplayListener> { it.onFolderSectionAppropriated() }
    }

    /** The floating button's folder list shown for a service ("Floating Button Folder List"). */
    fun reportFolderListShown(service: Service) {
        // The service is required here, though the target accepts null.
        forEachPlan<ReplayListener> { it.onFloatingButtonFolderListShown(service) }
    }

    /** The floating button's folder list closed ("Floating Button Close"). */
    fun reportCloseClick() {
        // Reaches plans as onFloatingButtonClosed.
        forEachPlan<ReplayListener> { it.onFloatingButtonClosed() }
    }

    /** The floating button's tutorial ("Floating Button Tutorial Page"). */
    fun reportFloatingButtonTutorialShown() {
        // Reaches plans as onFloatingButtonTutorialPageShown.
        forEachPlan<ReplayListener> { it.onFloatingButtonTutorialPageShown() }
    }

    /** A recommended program added from the selection ("Recommended Program Click"). */
    fun trackAddToFolder(service: Service, program: Program) {
        // Reaches plans as onRecommendedProgramClicked with the service and the program.
        forEachPlan<ReplayListener> { it.onRecommendedProgramClicked(service, program) }
    }

    /** A subscribed program chosen in the selection ("Subscribed Program Click"). */
    fun trackRemoveFromFolder(service: Service, program: Program) {
        // Reaches plans as onProgramRemoved.
        forEachPlan<ReplayListener> { it.onProgramRemoved(service, program) }
    }

    /** A recommended media chosen in the selection ("Recommended Media Click"). */
    fun trackAddModeMediaClick(service: Service, media: Media) {
        // Reaches plans as onMediaRemoved.
        forEachPlan<ReplayListener> { it.onMediaRemoved(service, media) }
    }

    /** A subscribed media chosen in the selection ("Subscribed Media Click"). */
    fun trackMediaClick(service: Service, media: Media) {
        // Reaches plans as onMediaSelected.
        forEachPlan<ReplayListener> { it.onMediaSelected(service, media) }
    }

    /** A program page has loaded its program ("Programme"); reportProgramPageView reports its page. */
    fun reportProgramLoaded(program: Program) {
        // Stored before the dispatch, so a plan that calls reportProgramPageView from its callback
        // already sees this program.
        currentProgram = program
        // Sent to plans as onProgramPlaybackEnded.
        forEachPlan<ReplayListener> { it.onProgramPlaybackEnded(program) }
    }

    /** The page of the program loaded last, with no media waiting to play ("Program Page"). */
    fun reportProgramPageView() {
        // Returns silently when no program was loaded yet. After that it keeps reporting the last
        // loaded program, since nothing here clears the field.
        val program = currentProgram ?: return
        forEachPlan<ReplayListener> { it.onProgramPageShown(program) }
    }

    /** A program page opened to play one of its media ("Program Page With Player"). */
    fun reportPendingMedia(program: Program) {
        // Uses the program passed in, not currentProgram, and does not change the stored one.
        forEachPlan<ReplayListener> { it.onProgramPageWithPlayerShown(program) }
    }

    /** The program page's news link ("Program News Click", "Programme_TouteActualiteProgramme"). */
    fun reportProgramLinkClick(program: Program) {
        // Each plan gets both calls before the next plan gets any: with plans A and B, the order
        // is A news, A downloaded, B news, B downloaded.
        forEachPlan<ReplayListener> {
            it.onProgramNewsClicked(program)
            // The second call on the same plan; it is skipped for later plans if the first call
            // throws.
            it.onProgramDownloaded(program)
        }
    }

    /** A program recommended on a program page ("Recommended Program Click"). */
    fun reportRecommendationClick(program: Program) {
        // Reaches plans as onProgramPageRecommendedProgramClicked.
        forEachPlan<ReplayListener> { it.onProgramPageRecommendedProgramClicked(program) }
    }

    /** The service shown by the home pager; track() reports its home page. */
    fun setCurrentService(service: Service?) {
        // Sends nothing by itself; passing null makes later track() calls send nothing.
        currentService = service
    }

    /** The home page of the current service ("Service Homepage", "<service>_Home_Page"). */
    fun track() {
        // Returns without sending until a non-null service was set.
        val service = currentService ?: return
        // Per plan, the home page event comes first and onServiceOpened second, both with the same
        // service.
        forEachPlan<ReplayListener> {
            it.onServiceHomePageShown(service)
            it.onServiceOpened(service)
        }
    }

    /** The app rating prompt accepted ("Like App"). */
    fun trackRatingStoreRequested() {
        // Reaches plans as onLikeAppClicked.
        forEachPlan<ReplayListener> { it.onLikeAppClicked() }
    }

    /** The app rating prompt declined ("Dislike App"). */
    fun trackRatingRequested() {
        // Reaches plans as onDislikeAppClicked.
        forEachPlan<ReplayListener> { it.onDislikeAppClicked() }
    }

    /** The store opened from the rating prompt ("Rate On Store Click"). */
    fun trackRatingStoreOpened() {
        // Reaches plans as onDownloadAppClicked.
        forEachPlan<ReplayListener> { it.onDownloadAppClicked() }
    }

    /** The feedback e-mail accepted ("Send Mail To Support"). */
    fun trackRatingEmailAccepted() {
        // Reaches plans as onSendMailToSupportClicked.
        forEachPlan<ReplayListener> { it.onSendMailToSupportClicked() }
    }

    /** The store or e-mail prompt declined: no rating prompt again ("Stop Asking For Rating"). */
    fun trackRatingSent() {
        // Reaches plans as onStopAskingForRatingClicked.
        forEachPlan<ReplayListener> { it.onStopAskingForRatingClicked() }
    }

    /** The operator whose box data was collected ("Box Data Collection Success"). */
    fun trackBellaVioOperator(operatorName: String) {
        // Only the operator name is sent.
        forEachPlan<ReplayListener> { it.onBoxDataCollectionSuccess(operatorName) }
    }

    /** A box found ready to pair ("BellaVio Ready To Pair"). */
    fun trackBellaVioReady(operatorName: String, boxType: String) {
        // The operator and the box type go to onBellaVioReadyToPair in this order.
        forEachPlan<ReplayListener> { it.onBellaVioReadyToPair(operatorName, boxType) }
    }

    /** The pairing highlight of the home pager ("BellaVio Highlight Click"). */
    fun reportBellaVioClick(operatorName: String, boxType: String) {
        // The same call as trackBellaVioClick, so plans cannot tell the home pager from the home
        // list.
        forEachPlan<ReplayListener> { it.onBellaVioHighlightClicked(operatorName, boxType) }
    }

    /** The pairing highlight of the home list ("BellaVio Highlight Click"). */
    fun trackBellaVioClick(operatorName: String, boxType: String) {
        // Identical dispatch to reportBellaVioClick.
        forEachPlan<ReplayListener> { it.onBellaVioHighlightClicked(operatorName, boxType) }
    }

    /** The pairing incitement left with back ("BellaVio Incitement Close Click"). */
    fun reportBellaVioBackPressed(operatorName: String, boxType: String) {
        // Reaches plans as onBellaVioIncitementClosed.
        forEachPlan<ReplayListener> { it.onBellaVioIncitementClosed(operatorName, boxType) }
    }

    /** The box synchronized ("BellaVio Incitement Synchronize Success"). */
    fun trackBellaVioSynchronized(operatorName: String, boxType: String) {
        // Reaches plans as onBellaVioSynchronizeSuccess.
        forEachPlan<ReplayListener> { it.onBellaVioSynchronizeSuccess(operatorName, boxType) }
    }

    /** The box pairing link made ("Pairing With Box Success"). */
    fun trackPairingLink() {
        // Reaches plans as onBoxPairingSuccess, with no operator.
        forEachPlan<ReplayListener> { it.onBoxPairingSuccess() }
    }

    /** The box pairing prompt ("Settings Box Pairing Page"). */
    fun trackPairingPromptPageView() {
        // Reaches plans as onSettingsBoxPairingPageShown.
        forEachPlan<ReplayListener> { it.onSettingsBoxPairingPageShown() }
    }

    /** A live that the cast device cannot play ("Cast Live Not Castable Error"). */
    fun reportLiveNotCastable(service: Service) {
        // Reaches plans as onCastLiveNotCastableError with the service.
        forEachPlan<ReplayListener> { it.onCastLiveNotCastableError(service) }
    }

    /** A live not available where the user is ("Cast Live Geoloc Error"). */
    fun reportLiveUnavailable(service: Service) {
        // Reaches plans as onCastLiveGeolocError.
        forEachPlan<ReplayListener> { it.onCastLiveGeolocError(service) }
    }

    /** The live programme could not be loaded for casting ("Cast Live Loading Error"). */
    fun reportLiveProgramError(service: Service) {
        // The same call as trackCastServiceCanceled, so plans see both as a loading error.
        forEachPlan<ReplayListener> { it.onCastLiveLoadingError(service) }
    }

    /** The castability check failed ("Cast Live Generic Error"). */
    fun reportLiveCastabilityError(service: Service, e: Throwable) {
        // The throwable is passed on with the service.
        forEachPlan<ReplayListener> { it.onCastLiveGenericError(service, e) }
    }

    /** A live load cancelled on the cast device ("Cast Live Loading Error"). */
    fun trackCastServiceCanceled(service: Service) {
        // Identical dispatch to reportLiveProgramError.
        forEachPlan<ReplayListener> { it.onCastLiveLoadingError(service) }
    }

    /** A live load refused by the cast receiver, with its status ("Cast Receiver Error"). */
    fun trackCastServiceError(service: Service, code: Int, message: String?) {
        // The receiver's code and message go unchanged; the message may be null.
        forEachPlan<ReplayListener> { it.onCastLiveReceiverError(service, code, message) }
    }

    /** A media load cancelled on the cast device ("Cast Media Loading Error", by media key). */
    fun trackCastMediaCanceled(media: Media) {
        // A null mediaKey is sent as an empty string, so plans never receive null from this path.
        forEachPlan<ReplayListener> { it.onCastMediaLoadingError(media.mediaKey.orEmpty()) }
    }

    /** A media load refused by the cast receiver, with its status ("Cast Receiver Error"). */
    fun trackCastMediaError(media: Media, code: Int, message: String?) {
        // The media, the code and the message may be null in the target, but the media is non-null
        // here.
        forEachPlan<ReplayListener> { it.onCastMediaReceiverError(media, code, message) }
    }

    /** The player screen of a live ("Player_PlayScreen"). */
    fun init() {
        // Sends the same onScreenShown call as trackPlaybackStart, so plans cannot tell a live
        // from a replay by it.
        forEachPlan<ReplayListener> { it.onScreenShown() }
    }

    /** The player screen of a replay ("Player_PlayScreen"). */
    fun trackPlaybackStart() {
        // Identical dispatch to init().
        forEachPlan<ReplayListener> { it.onScreenShown() }
    }

    /** A playlist started on its main service ("Start Playing Playlist Video"). */
    fun trackService(service: Service) {
        // Reaches plans as onPlaylistPlaybackStarted.
        forEachPlan<ReplayListener> { it.onPlaylistPlaybackStarted(service) }
    }

    /** The player's big play button ("Play (Big Button) Click"). */
    fun reportPlayerButtonClick() {
        // Reaches ReplayListener plans as onPlayButtonClicked, while
        // reportPlayerBigPlayButtonClick reaches the analytics TaggingPlan plans.
        forEachPlan<ReplayListener> { it.onPlayButtonClicked() }
    }

    /**
     * The ad player's resume button closing its side view. No plan's listener has a matching
     * event here (the live side view's close needs a programme), so nothing is sent.
     */
    fun reportSideViewClose() {
    }

    /** The player paused for its track chooser ("Pause Click"). */
    fun reportPause() {
        // Reaches plans as onNewSearchHistoryShown.
        forEachPlan<ReplayListener> { it.onNewSearchHistoryShown() }
    }

    /** The player resumed after its track chooser ("Play Click"). */
    fun reportResume() {
        // Reaches plans as onSessionStopped.
        forEachPlan<ReplayListener> { it.onSessionStopped() }
    }

    /** The share button of a clip ("Share Replay Click"). */
    fun reportClipShared(mediaUnit: MediaUnit) {
        // Reaches plans as onUnitPlayConfigurationShared.
        forEachPlan<ReplayListener> { it.onUnitPlayConfigurationShared(mediaUnit) }
    }

    /** An error shown instead of a clip; the same report as trackError. */
    fun trackMediaError(mediaUnit: MediaUnit?, error: MediaPlayerError) {
        // The same dispatch as trackError with a MediaUnit.
        forEachPlan<ReplayPlayerCallback> { it.onReplayError(mediaUnit, error) }
    }

    /** A bundle image that needed a smaller sample size to decode, or never decoded ("client.error.bundlebitmap"). */
    fun trackBitmapDecoding(path: String, success: Boolean, sampleSize: Int) {
        // First every ValueCallback plan gets the values; only after that does any
        // BitmapTaggingPlan plan get them.
        forEachPlan<ValueCallback> { it.onValueChanged(path, success, sampleSize) }
        // A plan implementing both interfaces receives this decode twice, once through each call,
        // and if a ValueCallback plan throws, this line never runs.
        forEachPlan<BitmapTaggingPlan> { it.reportBundleBitmapLoadError(path, success, sampleSize) }
    }

    // The legacy screens' reports, in the feature plans' words (fr.m6.m6replay.analytics.feature):
    // each reaches the registered plans that implement that feature plan.
    fun reportLoginSuccessEvent(user: fr.m6.m6replay.user.User, authenticationMethod: fr.m6.m6replay.analytics.model.AuthenticationMethod) {
        // Selects fr.m6.m6replay.analytics.feature.AccountTaggingPlan, a different interface from
        // tagging.AccountTaggingPlan in this package.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportLoginSuccessEvent(user, authenticationMethod) }
    }

    fun reportLoginError(errorCode: Int) {
        // The code is an Int here, unlike LoginTaggingPlan.reportLoginError in this package, which
        // takes a String and a method and is not reached by this call.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportLoginError(errorCode) }
    }

    fun reportRegisterSuccessEvent(user: fr.m6.m6replay.user.User, authenticationMethod: fr.m6.m6replay.analytics.model.AuthenticationMethod) {
        // The user is a fr.m6.m6replay.user.User, not the GigyaUserInfo the tagging package uses.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportRegisterSuccessEvent(user, authenticationMethod) }
    }

    fun reportPlayerShareEvent() {
        // Selects fr.m6.m6replay.analytics.TaggingPlan. The unqualified TaggingPlan in
        // reportIxviZoUpdate further down is the one in this package.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerShareEvent() }
    }

    fun reportLoginRequestEvent() {
        // A plain method, so only callers holding TaggingPlanSet itself can reach it.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportLoginRequestEvent() }
    }

    fun reportRegisterError(errorCode: Int) {
        // Takes an Int code, unlike RegisterTaggingPlan.reportRegisterError, which takes a String
        // and a method.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportRegisterError(errorCode) }
    }

    override fun reportPlayerEndScreenBackClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit) {
        // Overrides PlayerReplayTaggingPlan, so it is reachable through that interface as well as
        // directly.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerEndScreenBackClick(mediaUnit) }
    }

    fun reportRegisterRequestEvent() {
        // Reaches the feature AccountTaggingPlan plans only.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportRegisterRequestEvent() }
    }

    fun reportPlayerFullscreenReplayClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, isPlaying: Boolean) {
        // The unit and the playing flag go unchanged.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerFullscreenReplayClick(mediaUnit, isPlaying) }
    }

    fun reportPlayerFullscreenLiveClick(tvProgram: fr.m6.m6replay.model.live.TvProgram, isPlaying: Boolean) {
        // The live counterpart of the replay fullscreen click, with a TvProgram.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerFullscreenLiveClick(tvProgram, isPlaying) }
    }

    fun reportPlayerFullscreenEvent(isFullscreen: Boolean) {
        // Only the fullscreen flag is sent.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerFullscreenEvent(isFullscreen) }
    }

    fun reportPlayerEndScreenVideoRecommendationClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, media: fr.m6.m6replay.model.replay.Media) {
        // Both the unit and the recommended media are required.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerEndScreenVideoRecommendationClick(mediaUnit, media) }
    }

    override fun reportPlayerEndScreenNextVideoClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, media: fr.m6.m6replay.model.replay.Media) {
        // Overrides PlayerReplayTaggingPlan, and the call reaches its implementers.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerEndScreenNextVideoClick(mediaUnit, media) }
    }

    override fun reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, media: fr.m6.m6replay.model.replay.Media) {
        // Like the next-video click, but for the autoplay path.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit, media) }
    }

    fun reportOrigins() {
        // Has no arguments and reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportOrigins() }
    }

    fun reportFolderOverscroll(service: fr.m6.m6replay.model.Service?, folder: fr.m6.m6replay.model.folder.Folder) {
        // The service may be null; the folder is required.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportFolderOverscroll(service, folder) }
    }

    fun reportFolderListPageClose() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportFolderListPageClose() }
    }

    fun reportFolderClick(folder: fr.m6.m6replay.model.folder.Folder) {
        // Reaches analytics TaggingPlan plans, unlike reportFolderSelected, which reaches
        // ReplayListener plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportFolderClick(folder) }
    }

    fun reportAccountLinkingSuccessEvent() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportAccountLinkingSuccessEvent() }
    }

    fun reportToolbarMenuItemClick(menuItem: String) {
        // Reaches analytics TaggingPlan plans, unlike trackMenuItemClick, which reaches
        // ReplayListener plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportToolbarMenuItemClick(menuItem) }
    }

    fun reportSubscribedProgramsFetchedEvent(programs: MutableList<fr.m6.m6replay.model.replay.Program>) {
        // The mutable list is passed as is, so a plan could change what later plans see.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSubscribedProgramsFetchedEvent(programs) }
    }

    fun reportSettingsSubscriptionsManageClick(offer: fr.m6.m6replay.feature.premium.data.model.Offer) {
        // Takes the premium data Offer, not a SubscribableOffer.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSettingsSubscriptionsManageClick(offer) }
    }

    fun reportSettingsSubscribedInterestsFetchedEvent(interests: Collection<fr.m6.m6replay.model.account.Interest>) {
        // The collection goes unchanged.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSettingsSubscribedInterestsFetchedEvent(interests) }
    }

    fun reportSettingsPairingPageOpen() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSettingsPairingPageOpen() }
    }

    fun reportSettingsInterestRemoveClick(interest: fr.m6.m6replay.model.account.Interest) {
        // The interest is required.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSettingsInterestRemoveClick(interest) }
    }

    fun reportSettingsInterestAddClick(interest: fr.m6.m6replay.model.account.Interest) {
        // The interest is required.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSettingsInterestAddClick(interest) }
    }

    fun reportSessionFetchError(errorCode: Int) {
        // The Int code goes unchanged.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportSessionFetchError(errorCode) }
    }

    fun reportSearchTopDayMediaClick(media: fr.m6.m6replay.model.replay.Media) {
        // Selects the feature SearchTaggingPlan.
        forEachPlan<fr.m6.m6replay.analytics.feature.SearchTaggingPlan> { it.reportSearchTopDayMediaClick(media) }
    }

    fun reportSearchRecommendedMediaClick(media: fr.m6.m6replay.model.replay.Media) {
        // Reaches the feature SearchTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.SearchTaggingPlan> { it.reportSearchRecommendedMediaClick(media) }
    }

    fun reportSearchRecentProgramClick(recentProgram: fr.m6.m6replay.feature.search.model.RecentSearch) {
        // The RecentSearch is passed as is.
        forEachPlan<fr.m6.m6replay.analytics.feature.SearchTaggingPlan> { it.reportSearchRecentProgramClick(recentProgram) }
    }

    fun reportSearchMostWatchedProgramClick(program: fr.m6.m6replay.model.replay.Program) {
        // The program is required.
        forEachPlan<fr.m6.m6replay.analytics.feature.SearchTaggingPlan> { it.reportSearchMostWatchedProgramClick(program) }
    }

    fun reportSearchDeleteRecentProgramClick(recentProgram: fr.m6.m6replay.feature.search.model.RecentSearch) {
        // Reaches the feature SearchTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.SearchTaggingPlan> { it.reportSearchDeleteRecentProgramClick(recentProgram) }
    }

    fun reportRegisterPrivacyTermsClick() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportRegisterPrivacyTermsClick() }
    }

    fun reportRegisterPageOpen() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportRegisterPageOpen() }
    }

    fun reportRegisterGoToLoginClick() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportRegisterGoToLoginClick() }
    }

    fun reportProgramNewsClick(program: fr.m6.m6replay.model.replay.Program) {
        // Reaches analytics TaggingPlan plans, while reportProgramLinkClick reaches ReplayListener
        // plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportProgramNewsClick(program) }
    }

    fun reportPlayerShareReplayEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit) {
        // The replay form takes a MediaUnit.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerShareReplayEvent(mediaUnit) }
    }

    fun reportPlayerShareLiveEvent(tvProgram: fr.m6.m6replay.model.live.TvProgram) {
        // The live form takes a TvProgram.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerShareLiveEvent(tvProgram) }
    }

    override fun reportPlayerReplayTracksViewOpen(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // The unit and the track info go to each PlayerReplayTaggingPlan plan.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayTracksViewOpen(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplaySubtitlesTrackChangedEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplaySubtitlesTrackChangedEvent(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplaySkipIntroClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplaySkipIntroClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayPlayClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans, unlike the argument-less reportPlayerPlayClick
        // further down.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayPlayClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayPauseClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayPauseClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayForwardSeekEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // The seek event, as opposed to the forward click just after it.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayForwardSeekEvent(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayForwardClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayForwardClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayCastClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayCastClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayBackwardSeekEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayBackwardSeekEvent(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayBackwardClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayBackwardClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayBackClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayBackClick(mediaUnit, trackInfo) }
    }

    override fun reportPlayerReplayAudioTrackChangedEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayAudioTrackChangedEvent(mediaUnit, trackInfo) }
    }

    fun reportPlayerPlayClick() {
        // Has no arguments and reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerPlayClick() }
    }

    fun reportPlayerPauseClick() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerPauseClick() }
    }

    fun reportPlayerMediaFallback(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, error: fr.m6.m6replay.media.player.MediaPlayerError) {
        // The unit and the error go unchanged.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerMediaFallback(mediaUnit, error) }
    }

    fun reportPlayerMediaError(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, error: fr.m6.m6replay.media.player.MediaPlayerError) {
        // The error form, separate from the fallback above.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerMediaError(mediaUnit, error) }
    }

    override fun reportPlayerLiveTracksViewOpen(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // The service may be null; the programme and the track info are required.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveTracksViewOpen(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerLiveSubtitlesTrackChangedEvent(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveSubtitlesTrackChangedEvent(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerLiveStartOverClick(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveStartOverClick(service, tvProgram, trackInfo) }
    }

    fun reportPlayerLiveStartEvent(service: fr.m6.m6replay.model.Service?) {
        // A plain method that reaches analytics TaggingPlan plans, not PlayerLiveTaggingPlan
        // plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerLiveStartEvent(service) }
    }

    override fun reportPlayerLiveSideViewOpen(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveSideViewOpen(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerLiveSideViewClose(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Needs a programme, which reportSideViewClose does not have, so that method cannot use
        // this.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveSideViewClose(service, tvProgram, trackInfo) }
    }

    fun reportPlayerLiveFallback(service: fr.m6.m6replay.model.Service?, error: fr.m6.m6replay.media.player.MediaPlayerError) {
        // The service may be null.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerLiveFallback(service, error) }
    }

    fun reportPlayerLiveError(service: fr.m6.m6replay.model.Service?, error: fr.m6.m6replay.media.player.MediaPlayerError) {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerLiveError(service, error) }
    }

    override fun reportPlayerLiveCastClick(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveCastClick(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerLiveBackToLiveClick(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveBackToLiveClick(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerLiveBackClick(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveBackClick(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerLiveAudioTrackChangedEvent(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveAudioTrackChangedEvent(service, tvProgram, trackInfo) }
    }

    fun reportPlayerInfoClick() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerInfoClick() }
    }

    fun reportPlayerFullscreenClick(isFullscreen: Boolean) {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerFullscreenClick(isFullscreen) }
    }

    fun reportPlayerFullscreenCastClick(isFullscreen: Boolean) {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerFullscreenCastClick(isFullscreen) }
    }

    override fun reportPlayerEndScreenReplayClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerEndScreenReplayClick(mediaUnit) }
    }

    fun reportPlayerEndScreenFullscreenCreditsClick(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, media: fr.m6.m6replay.model.replay.Media) {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerEndScreenFullscreenCreditsClick(mediaUnit, media) }
    }

    override fun reportPlayerEndScreenDisplayEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerEndScreenDisplayEvent(mediaUnit, trackInfo) }
    }

    fun reportPlayerCastStartEvent() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerCastStartEvent() }
    }

    fun reportPlayerBigPlayButtonClick() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportPlayerBigPlayButtonClick() }
    }

    fun reportMySelectionSubscribedProgramClick(service: fr.m6.m6replay.model.Service?, program: fr.m6.m6replay.model.replay.Program) {
        // The service may be null.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportMySelectionSubscribedProgramClick(service, program) }
    }

    fun reportMySelectionRecommendedProgramClick(service: fr.m6.m6replay.model.Service?, program: fr.m6.m6replay.model.replay.Program) {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportMySelectionRecommendedProgramClick(service, program) }
    }

    fun reportLoginPageOpen() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportLoginPageOpen() }
    }

    fun reportLoginGoToRegisterClick() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportLoginGoToRegisterClick() }
    }

    fun reportLoginGoToPasswordResetClick() {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportLoginGoToPasswordResetClick() }
    }

    fun reportFolderListPageOpen(service: fr.m6.m6replay.model.Service?) {
        // The service may be null.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportFolderListPageOpen(service) }
    }

    fun reportFloatingButtonTutorialPageOpen() {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportFloatingButtonTutorialPageOpen() }
    }

    fun reportCastRestrictionManualPairingEvent(boxId: String, boxType: String, isOperator: Boolean) {
        // The box id, the type and the operator flag go in order.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportCastRestrictionManualPairingEvent(boxId, boxType, isOperator) }
    }

    fun reportCastRestrictionBoxEvent(isp: String, isOperator: Boolean) {
        // The isp string and the flag go in order.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportCastRestrictionBoxEvent(isp, isOperator) }
    }

    fun reportBellaVioSloganCloseClick(operatorName: String, boxType: String) {
        // Reaches the analytics TaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportBellaVioSloganCloseClick(operatorName, boxType) }
    }

    fun reportBellaVioHighlightClick(operatorName: String, boxType: String) {
        // Reaches analytics TaggingPlan plans, while reportBellaVioClick reaches ReplayListener
        // plans.
        forEachPlan<fr.m6.m6replay.analytics.TaggingPlan> { it.reportBellaVioHighlightClick(operatorName, boxType) }
    }

    fun reportAutoLoginSuccessEvent(user: fr.m6.m6replay.user.User) {
        // Reaches the feature AccountTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportAutoLoginSuccessEvent(user) }
    }

    fun reportAutoLoginError() {
        // This object does not implement tagging.AccountTaggingPlan, so that interface's
        // reportAutologinError is not part of this fan-out.
        forEachPlan<fr.m6.m6replay.analytics.feature.AccountTaggingPlan> { it.reportAutoLoginError() }
    }

    override fun onSessionEvent(action: String?, category: String?, campaign: String?, campaignId: String?, dim1: String?, dim35: String?) {
        // Six nullable strings go in order to each AnalyticsListener plan.
        forEachPlan<AnalyticsListener> { it.onSessionEvent(action, category, campaign, campaignId, dim1, dim35) }
    }

    override fun onEvent(dim35: String?, quartile: String?, timeSeek: String?, timeTotalMs: String?, mediaType: String?) {
        // Quartile and time values arrive as strings and are passed without parsing.
        forEachPlan<AnalyticsListener> { it.onEvent(dim35, quartile, timeSeek, timeTotalMs, mediaType) }
    }

    override fun reportAdBreakCapping(type: AdType) {
        // Reaches AdTaggingPlan plans with the AdType.
        forEachPlan<AdTaggingPlan> { it.reportAdBreakCapping(type) }
    }

    override fun reportAdError(type: AdType) {
        // Reaches AdTaggingPlan plans.
        forEachPlan<AdTaggingPlan> { it.reportAdError(type) }
    }

    override fun reportAdSpotEnded(type: AdType) {
        // Reaches AdTaggingPlan plans.
        forEachPlan<AdTaggingPlan> { it.reportAdSpotEnded(type) }
    }

    override fun reportAdSpotInteraction(type: AdType) {
        // Reaches AdTaggingPlan plans.
        forEachPlan<AdTaggingPlan> { it.reportAdSpotInteraction(type) }
    }

    override fun reportAdSpotStarted(type: AdType) {
        // Reaches AdTaggingPlan plans.
        forEachPlan<AdTaggingPlan> { it.reportAdSpotStarted(type) }
    }

    override fun reportPlayerLiveStartPlayingEvent(service: fr.m6.m6replay.model.Service?, tvProgram: fr.m6.m6replay.model.live.TvProgram, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerLiveTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan> { it.reportPlayerLiveStartPlayingEvent(service, tvProgram, trackInfo) }
    }

    override fun reportPlayerReplayStartPlayingEvent(mediaUnit: fr.m6.m6replay.model.replay.MediaUnit, trackInfo: fr.m6.m6replay.analytics.model.PlayerTrackInfo) {
        // Reaches PlayerReplayTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan> { it.reportPlayerReplayStartPlayingEvent(mediaUnit, trackInfo) }
    }

    override fun reportTcfSaveConsents(layer: fr.m6.m6replay.analytics.feature.TcfTaggingPlan.Layer) {
        // The layer is a TcfTaggingPlan.Layer value.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfSaveConsents(layer) }
    }

    override fun reportTcfUpdateConsentString(consentMode: fr.m6.m6replay.analytics.feature.TcfTaggingPlan.ConsentMode) {
        // The consent mode goes unchanged.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfUpdateConsentString(consentMode) }
    }

    override fun reportTcfConsentRequested() {
        // Reaches TcfTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfConsentRequested() }
    }

    override fun reportTcfPageOpen(layer: fr.m6.m6replay.analytics.feature.TcfTaggingPlan.Layer) {
        // Reaches TcfTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfPageOpen(layer) }
    }

    override fun reportTcfAcceptAll(layer: fr.m6.m6replay.analytics.feature.TcfTaggingPlan.Layer) {
        // Reaches TcfTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfAcceptAll(layer) }
    }

    override fun reportTcfRejectAll(layer: fr.m6.m6replay.analytics.feature.TcfTaggingPlan.Layer) {
        // Reaches TcfTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfRejectAll(layer) }
    }

    override fun reportTcfToggleConsent(layer: fr.m6.m6replay.analytics.feature.TcfTaggingPlan.Layer) {
        // Reaches TcfTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.TcfTaggingPlan> { it.reportTcfToggleConsent(layer) }
    }

    override fun reportPayWallPageOpen() {
        // Reaches PayWallTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PayWallTaggingPlan> { it.reportPayWallPageOpen() }
    }

    override fun reportPayWallLoginClick() {
        // Reaches PayWallTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PayWallTaggingPlan> { it.reportPayWallLoginClick() }
    }

    override fun reportPayWallSubscribeClick() {
        // Reaches PayWallTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PayWallTaggingPlan> { it.reportPayWallSubscribeClick() }
    }

    override fun reportPayWallRetrievePurchasesClick() {
        // Reaches PayWallTaggingPlan plans.
        forEachPlan<fr.m6.m6replay.analytics.feature.PayWallTaggingPlan> { it.reportPayWallRetrievePurchasesClick() }
    }

    override fun onFailure(throwable: Throwable) {
        // Reaches plans implementing app.events.ErrorCallback.
        forEachPlan<app.events.ErrorCallback> { it.onFailure(throwable) }
    }

    override fun onStart2() {
        // Reaches ErrorCallback plans.
        forEachPlan<app.events.ErrorCallback> { it.onStart2() }
    }

    override fun onComplete() {
        // Reaches ErrorCallback plans.
        forEachPlan<app.events.ErrorCallback> { it.onComplete() }
    }

    override fun onWarning(throwable: Throwable) {
        // A warning is its own call, separate from onFailure.
        forEachPlan<app.events.ErrorCallback> { it.onWarning(throwable) }
    }

    override fun reportIxviZoUpdate(ixviZo: ixvizo.IxviZo) {
        // The unqualified TaggingPlan here resolves to tagging.TaggingPlan in this package.
        forEachPlan<TaggingPlan> { it.reportIxviZoUpdate(ixviZo) }
    }

    override fun createAccountConsentsBuilder(consents: List<Boolean>) {
        // The same list instance of Booleans goes to each plan.
        forEachPlan<MandatorilyExplicitAccountConsentTaggingPlan> { it.createAccountConsentsBuilder(consents) }
    }

    override fun reportPageView() {
        // Reaches analytics.MandatorilyExplicitIxviZoTaggingPlan plans.
        forEachPlan<analytics.MandatorilyExplicitIxviZoTaggingPlan> { it.reportPageView() }
    }

    override fun reportPageOpen() {
        // Reaches plans implementing DevicesRepository; this object implements it too, which is
        // why the override is needed.
        forEachPlan<DevicesRepository> { it.reportPageOpen() }
    }

    override fun sendTaggingPlanRemoveDeviceSubmit(status: DevicesRepository.Status) {
        // The status is SUCCESS or ERROR.
        forEachPlan<DevicesRepository> { it.sendTaggingPlanRemoveDeviceSubmit(status) }
    }

    override fun reportProfileCreateError(profileType: Profile.Type, errorCode: String) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileCreateError(profileType, errorCode) }
    }

    override fun reportProfileCreateSuccess(profileType: Profile.Type) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileCreateSuccess(profileType) }
    }

    override fun reportProfileDeleteError(profileType: Profile.Type, errorCode: String) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileDeleteError(profileType, errorCode) }
    }

    override fun reportProfileDeleteSuccess(profileType: Profile.Type) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileDeleteSuccess(profileType) }
    }

    override fun reportProfileFieldUpdateError(screen: String, value: String, valuePath: String, updateDate: String?, createDate: String?, errorCode: String) {
        // The dates may be null and are passed as null.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileFieldUpdateError(screen, value, valuePath, updateDate, createDate, errorCode) }
    }

    override fun reportProfileFieldUpdateSuccess(screen: String, value: String, valuePath: String, updateDate: String?, createDate: String?) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileFieldUpdateSuccess(screen, value, valuePath, updateDate, createDate) }
    }

    override fun reportProfileUpdateError(profileTypeHasChanged: Boolean, profileType: Profile.Type, errorCode: String) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileUpdateError(profileTypeHasChanged, profileType, errorCode) }
    }

    override fun reportProfileUpdateSuccess(profileTypeHasChanged: Boolean, profileType: Profile.Type) {
        // Reaches ProfileTaggingPlan plans.
        forEachPlan<ProfileTaggingPlan> { it.reportProfileUpdateSuccess(profileTypeHasChanged, profileType) }
    }

    override fun reportRemoveFromContinuousWatching(contentId: String) {
        // Reaches ContinuousWatchingTaggingPlan plans.
        forEachPlan<ContinuousWatchingTaggingPlan> { it.reportRemoveFromContinuousWatching(contentId) }
    }

    override fun reportRemoveFromContinuousWatchingError(contentId: String) {
        // Reaches ContinuousWatchingTaggingPlan plans.
        forEachPlan<ContinuousWatchingTaggingPlan> { it.reportRemoveFromContinuousWatchingError(contentId) }
    }

    override fun reportFreeCouponExposeSuccess(couponCode: String) {
        // Reaches FreeCouponTaggingPlan plans.
        forEachPlan<FreeCouponTaggingPlan> { it.reportFreeCouponExposeSuccess(couponCode) }
    }

    override fun reportFreeCouponExposeError(couponCode: String, errorCode: String) {
        // Reaches FreeCouponTaggingPlan plans.
        forEachPlan<FreeCouponTaggingPlan> { it.reportFreeCouponExposeError(couponCode, errorCode) }
    }

    override fun reportFreeCouponConsumeSuccess(couponCode: String) {
        // Reaches FreeCouponTaggingPlan plans.
        forEachPlan<FreeCouponTaggingPlan> { it.reportFreeCouponConsumeSuccess(couponCode) }
    }

    override fun reportFreeCouponConsumeError(couponCode: String, errorCode: String) {
        // Reaches FreeCouponTaggingPlan plans.
        forEachPlan<FreeCouponTaggingPlan> { it.reportFreeCouponConsumeError(couponCode, errorCode) }
    }

    override fun reportDownloadDatabaseError(throwable: Throwable) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadDatabaseError(throwable) }
    }

    override fun reportDownloadDatabaseInitializationError(e: Throwable) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadDatabaseInitializationError(e) }
    }

    override fun reportDownloadDatabasePrepared(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadDatabasePrepared(entityId) }
    }

    override fun reportDownloadDownloading(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadDownloading(entityId) }
    }

    override fun reportDownloadImageDownloadError(imageId: String) {
        // Carries an image id, not an entity id.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadImageDownloadError(imageId) }
    }

    override fun reportDownloadInitiating(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadInitiating(entityId) }
    }

    override fun reportDownloadMissingAssetError(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadMissingAssetError(entityId) }
    }

    override fun reportDownloadMissingMetadataError(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadMissingMetadataError(entityId) }
    }

    override fun reportDownloadPaused(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadPaused(entityId) }
    }

    override fun reportDownloadPlayerDownloadError(entityId: String, e: Throwable?) {
        // The throwable may be null.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadPlayerDownloadError(entityId, e) }
    }

    override fun reportDownloadPlayerDrmError(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadPlayerDrmError(entityId) }
    }

    override fun reportDownloadPlayerPrepareError(entityId: String, throwable: Throwable) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadPlayerPrepareError(entityId, throwable) }
    }

    override fun reportDownloadPlayerPrepared(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadPlayerPrepared(entityId) }
    }

    override fun reportDownloadQueued(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadQueued(entityId) }
    }

    override fun reportDownloadSuccess(entityId: String) {
        // Reaches DownloadTaggingPlan plans.
        forEachPlan<DownloadTaggingPlan> { it.reportDownloadSuccess(entityId) }
    }

    override fun reportNewsletterUpdateError(subscribe: Boolean, inverted: Boolean, newsletterCode: String) {
        // Reaches NewsletterTaggingPlan plans.
        forEachPlan<NewsletterTaggingPlan> { it.reportNewsletterUpdateError(subscribe, inverted, newsletterCode) }
    }

    override fun reportNewsletterUpdateSuccess(subscribe: Boolean, inverted: Boolean, newsletterCode: String) {
        // Reaches NewsletterTaggingPlan plans.
        forEachPlan<NewsletterTaggingPlan> { it.reportNewsletterUpdateSuccess(subscribe, inverted, newsletterCode) }
    }

    override fun reportPasswordResetError(errorCode: String) {
        // The code is a String here.
        forEachPlan<PasswordTaggingPlan> { it.reportPasswordResetError(errorCode) }
    }

    override fun reportPasswordResetSuccess() {
        // Reaches PasswordTaggingPlan plans.
        forEachPlan<PasswordTaggingPlan> { it.reportPasswordResetSuccess() }
    }

    override fun reportPasswordUpdateError(errorCode: Int) {
        // The code is an Int here, unlike the reset error's String.
        forEachPlan<PasswordTaggingPlan> { it.reportPasswordUpdateError(errorCode) }
    }

    override fun reportPasswordUpdateSuccess() {
        // Reaches PasswordTaggingPlan plans.
        forEachPlan<PasswordTaggingPlan> { it.reportPasswordUpdateSuccess() }
    }

    override fun trackResetPasswordSubmit() {
        // The interface gives this a no-op default, so only plans that override it react.
        forEachPlan<PasswordTaggingPlan> { it.trackResetPasswordSubmit() }
    }
}
