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
import app.listener.ReplayListener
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
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Highlight
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.folder.Folder
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.Program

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
    MessageDisplay {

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

    override fun showMessage(title: String, message: String) {
        forEachPlan<MessageDisplay> { it.showMessage(title, message) }
    }

    override fun showToast(message: String) {
        forEachPlan<MessageDisplay> { it.showToast(message) }
    }

    // The legacy screens report under these names; each goes to the ReplayListener callback that
    // the plans implement for the same event (the Firebase plan logs it as the comment says).

    /** The home toolbar's profile button ("Home_Toolbar_Profil"). */
    fun trackMyProfileMenuOpened() {
        forEachPlan<ReplayListener> { it.onCastStarted() }
    }

    /** The home toolbar's search button ("Home_Toolbar_Recherche"). */
    fun trackSearchClick() {
        forEachPlan<ReplayListener> { it.onFolderOpened() }
    }

    /** A folder chosen in a service's navigation ("<service>_Rubrique_<folder>"). */
    fun trackFolder(service: Service?, folder: Folder) {
        forEachPlan<ReplayListener> { it.onFolderSelected(service, folder) }
    }

    /** A program chosen in a service's navigation ("<service>_Rubrique_Navigation_Choix_Programme"). */
    fun trackProgram(service: Service?, program: Program) {
        forEachPlan<ReplayListener> { it.onProgramSelected(service, program) }
    }

    /** A home highlight, by its position in the list ("<service>_Home_MEA_<position + 1>"). */
    fun trackHighlight(position: Int, highlight: Highlight) {
        forEachPlan<ReplayListener> { it.onHighlightSelected(position, highlight) }
    }

    /** A program added to the user's selection ("Programme_Selection_Ajout"). */
    fun trackSubscribe(program: Program) {
        forEachPlan<ReplayListener> { it.onProgramFavoriteToggled(program) }
    }

    /** A program removed from the user's selection ("Programme_Selection_Suppression"). */
    fun trackUnsubscribe(program: Program) {
        forEachPlan<ReplayListener> { it.onProgramUnselected(program) }
    }

    /** The next media started by the user ("Player_Clic_VideoSuivante"). */
    fun reportNextMediaClicked() {
        forEachPlan<ReplayPlayerCallback> { it.onReplayStarted() }
    }

    /** The next media started by autoplay ("Player_Autoplay_VideoSuivante"). */
    fun reportNextMediaAutoplayed() {
        forEachPlan<ReplayPlayerCallback> { it.onReplaySeek() }
    }

    /** The next media started from the recommendations ("Player_RecommendationChoixVideo"). */
    fun reportNextMediaRecommended() {
        forEachPlan<ReplayPlayerCallback> { it.onReplayResumed() }
    }

    /** The player toolbar's play button ("Player_PlayToolbar"). */
    fun reportPlayClick() {
        forEachPlan<ReplayListener> { it.onCastEnded() }
    }

    /** The player toolbar's pause button ("Player_PauseToolbar"). */
    fun reportPauseClick() {
        forEachPlan<ReplayListener> { it.onSearchOpened() }
    }

    /** The player toolbar's share button ("Player_Partage_Toolbar"). */
    fun reportShareClick() {
        forEachPlan<ReplayListener> { it.onStop() }
    }

    /**
     * A folder chosen from the folder list: the tablet's navigation or the phone's floating button
     * ("<service>_navRubrique_<folder>" or "<service>_Floattingbutton_<folder>").
     */
    fun reportFolderSelected(folder: Folder) {
        forEachPlan<ReplayListener> { it.onFolderRemoved(folder) }
    }

    /** The folder display mode of a service, "mosaic" or "totem" ("<service>_Rubrique_Navigation_<mode>"). */
    fun reportDisplayMode(service: Service?, displayMode: String) {
        forEachPlan<ReplayListener> { it.onServiceAction(service, displayMode) }
    }

    /** The box operator's data could not be collected ("Box Data Collection Error", by operator). */
    fun reportOperatorError(operatorName: String, throwable: Throwable) {
        forEachPlan<ReplayListener> { it.onErrorLogged(operatorName, throwable) }
    }

    /** An error shown instead of a live ("client.player.error.video.live<service>.<code>" in GELF). */
    fun trackError(service: Service, error: MediaPlayerError) {
        forEachPlan<PlayerCallback> { it.onPlayerFailed(service, error) }
    }

    /** An error shown instead of a replay; the unit is null when it was never loaded. */
    fun trackError(mediaUnit: MediaUnit?, error: MediaPlayerError) {
        forEachPlan<ReplayPlayerCallback> { it.onReplayError(mediaUnit, error) }
    }

    /** The settings' account information page ("Profil_Mes_Informations"). */
    fun trackAccountInformationView() {
        forEachPlan<ReplayListener> { it.onAdStarted2() }
    }

    /** The settings' selection page ("Profil_Ma_Selection"). */
    fun trackSelectionPage() {
        forEachPlan<ReplayListener> { it.onResume() }
    }

    /** The settings' preferences page ("Profil_Paramètres"). */
    fun trackPreferencesPage() {
        forEachPlan<ReplayListener> { it.onDestroy() }
    }

    /** "See all" on the history row of a service's selection ("<service>_Ma_Selection_RepriseLectureVoirTous"). */
    fun reportShowAllClick(folder: Folder) {
        forEachPlan<ReplayListener> { it.onServiceUnsubscribed(folder.service) }
    }

    /** A media chosen on the history row of a service's selection ("<service>_Ma_Selection_RepriseLectureChoixEpisode"). */
    fun reportMediaClick(folder: Folder, media: Media) {
        forEachPlan<ReplayListener> { it.onMediaAddedToList(folder.service, media) }
    }

    /** The session could not be fetched, with the HTTP status or -1 ("heartbeat.session" in Graphite). */
    fun reportSessionRequestError(statusCode: Int) {
        forEachPlan<IndexCallback> { it.onIndexChanged(statusCode) }
    }

    /** The session's view report failed, with the HTTP status or -1 ("heartbeat.view" in Graphite). */
    fun reportSessionCheckError(statusCode: Int) {
        forEachPlan<IndexCallback> { it.onIndexSelected(statusCode) }
    }

    /** The user's subscribed programs, after each full load of the list. */
    fun reportSubscribedPrograms(programs: List<Program>) {
        forEachPlan<ReplayListener> { it.onProgramsListed(programs) }
    }
}
