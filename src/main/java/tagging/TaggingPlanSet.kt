package tagging

import account.GigyaUserInfo
import app.events.AdCallback
import app.events.DeepLinkCallback
import app.events.ExceptionCallback
import app.events.LayoutCallback
import app.events.SearchCallback
import app.events.SplashCallback
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.ConcurrentBlock
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationEntry
import events.AdEventListener
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.media.ad.AdType

/**
 * The one place where the app reports analytics events: every event goes to each registered
 * tagging plan that implements the callback it belongs to, in the order the plans were added.
 * The modules bind SplashCallback, LayoutCallback, DeepLinkCallback, AdCallback, ExceptionCallback,
 * AdEventListener and SearchCallback to this object, so the screens report to all the plans at
 * once.
 */
object TaggingPlanSet :
    SplashCallback,
    LayoutCallback,
    DeepLinkCallback,
    AdCallback,
    ExceptionCallback,
    AdEventListener,
    SearchCallback {

    private val taggingPlans = java.util.concurrent.CopyOnWriteArrayList<Any>()

    /**
     * A plan receives the events of every callback interface it implements; one that implements
     * none of them is kept but never called.
     */
    fun addTaggingPlan(taggingPlan: Any) {
        taggingPlans.add(taggingPlan)
    }

    private inline fun <reified T> forEachPlan(action: (T) -> Unit) {
        taggingPlans.forEach {
            if (it is T) {
                action(it)
            }
        }
    }

    override fun onSplashTasks(tasks: Map<String, SplashTaskStatus>, source: String) {
        forEachPlan<SplashCallback> { it.onSplashTasks(tasks, source) }
    }

    override fun onSplashMessage(title: String) {
        forEachPlan<SplashCallback> { it.onSplashMessage(title) }
    }

    override fun onSplashFinished(error: Boolean) {
        forEachPlan<SplashCallback> { it.onSplashFinished(error) }
    }

    override fun onLayoutOpened(layout: Layout, source: String, id: String, unused: String) {
        forEachPlan<LayoutCallback> { it.onLayoutOpened(layout, source, id, unused) }
    }

    override fun onBookmarkToggled(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?) {
        forEachPlan<LayoutCallback> { it.onBookmarkToggled(layout, block, item, bookmark) }
    }

    override fun onItemAction(layout: Layout, block: Block, item: Item, action: Action?) {
        forEachPlan<LayoutCallback> { it.onItemAction(layout, block, item, action) }
    }

    override fun onConcurrentBlockShown(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock) {
        forEachPlan<LayoutCallback> { it.onConcurrentBlockShown(layout, block, concurrentBlock) }
    }

    override fun onNavigationEntry(entry: NavigationEntry) {
        forEachPlan<LayoutCallback> { it.onNavigationEntry(entry) }
    }

    override fun onDeepLinkMatched(param: DeepLinkMatcher.DeepLink, boolean: Boolean) {
        forEachPlan<DeepLinkCallback> { it.onDeepLinkMatched(param, boolean) }
    }

    override fun onAdError(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdError(adType) }
    }

    override fun onAdStarted(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdStarted(adType) }
    }

    override fun onAdPaused(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdPaused(adType) }
    }

    override fun onAdSkipped(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdSkipped(adType) }
    }

    override fun onAdCompleted(adType: AdType) {
        forEachPlan<AdCallback> { it.onAdCompleted(adType) }
    }

    override fun onException(throwable: Throwable, map: Map<String, Any>) {
        forEachPlan<ExceptionCallback> { it.onException(throwable, map) }
    }

    override fun onAdBreakStart(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdBreakStart(user) }
    }

    override fun onAdPause() {
        forEachPlan<AdEventListener> { it.onAdPause() }
    }

    override fun onAdComplete() {
        forEachPlan<AdEventListener> { it.onAdComplete() }
    }

    override fun onError() {
        forEachPlan<AdEventListener> { it.onError() }
    }

    override fun onAdSkip(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdSkip(user) }
    }

    override fun onAdResume() {
        forEachPlan<AdEventListener> { it.onAdResume() }
    }

    override fun onAdQuartile(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdQuartile(user) }
    }

    override fun onAdMute() {
        forEachPlan<AdEventListener> { it.onAdMute() }
    }

    override fun onAdClick(user: GigyaUserInfo) {
        forEachPlan<AdEventListener> { it.onAdClick(user) }
    }

    override fun onAdMessage(value: String, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdMessage(value, channel) }
    }

    override fun onProgress(value: Int) {
        forEachPlan<AdEventListener> { it.onProgress(value) }
    }

    override fun onAdReplay() {
        forEachPlan<AdEventListener> { it.onAdReplay() }
    }

    override fun onAdStatus(user: GigyaUserInfo, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdStatus(user, channel) }
    }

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

    override fun onAdSkipped() {
        forEachPlan<AdEventListener> { it.onAdSkipped() }
    }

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

    override fun onAdData(data: String, channel: AuthenticationMethod) {
        forEachPlan<AdEventListener> { it.onAdData(data, channel) }
    }

    override fun onSearchResult(action: String, applied: Boolean, downloadId: String) {
        forEachPlan<SearchCallback> { it.onSearchResult(action, applied, downloadId) }
    }

    override fun onSearchCleared() {
        forEachPlan<SearchCallback> { it.onSearchCleared() }
    }

    override fun onSearchStarted(query: String, fromHistory: Boolean) {
        forEachPlan<SearchCallback> { it.onSearchStarted(query, fromHistory) }
    }

    override fun onSearchQuery(query: String) {
        forEachPlan<SearchCallback> { it.onSearchQuery(query) }
    }
}
