/*
 * Supplies a ReplayListener whose callbacks each do nothing, so code that needs a listener can be
 * handed this object and fire events into it with no effect. A subclass picks the events it cares
 * about by overriding the non-final callbacks, and the rest keep their empty bodies. Callbacks
 * marked final can't be overridden, so for those events a subclass stays silent, and anything that
 * must react to them has to implement ReplayListener directly. No field or shared state exists, so
 * calls may arrive in any order, any number of times, without affecting one another here.
 * Arguments are never read, so null references and null boxed values pass through without error.
 */
package app.listener;

import com.obnomex.component.layout.model.Action;
import com.obnomex.component.layout.model.Bag;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.Bookmark;
import com.obnomex.component.layout.model.ConcurrentBlock;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.navigation.NavigationEntry;

import fr.m6.m6replay.analytics.model.PlayerTrackInfo;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.search.model.RecentSearch;
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.media.ad.AdType;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import account.GigyaUserInfo;
import com.sollevia.gigya.SocialProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Concrete class with no fields and no declared constructor, so the implicit no-argument
 * constructor builds it and separate instances behave identically. Because it is not abstract, the
 * compiler requires a body here for each abstract method that ReplayListener declares or inherits.
 * The class must therefore grow whenever such a method is added to ReplayListener or one of its
 * parent interfaces, unless that method has a default body.
 */
public class NoOpReplayListener implements ReplayListener {

    /**
     * The int error code and the three String fields are ignored. A null message, feature id,
     * source or label causes no failure here because nothing dereferences them. An override
     * receives them exactly as the caller passed them.
     */
    @Override
    public void onPaymentError(int errorCode, String errorMessage, String featureId, String featureSource, String featureLabel) {

    }

    @Override
    public void onAdTrack(GigyaUserInfo userInfo) {

    }

    /**
     * onPlayerErrorShown takes the same three parameter types, and so do onErrorOccurred and
     * onErrorReported in a different order of meaning. They are separate methods, so a subclass
     * that wants all of these events must override each one; overriding one leaves the others
     * empty.
     */
    @Override
    public void onPlayerErrorTracked(String id, String name, MediaPlayerError error) {

    }

    /**
     * Final, so a subclass that declares onAdLoaded() fails to compile, and load events reaching
     * any instance of this class hierarchy are dropped. To observe them, implement ReplayListener
     * directly instead of extending this class.
     */
    @Override
    public final void onAdLoaded() {

    }

    /**
     * Final like onAdLoaded, while onAdStarted in both of its forms and onAdStarted2 remain
     * overridable. A subclass can therefore react to those start callbacks but not to this one.
     */
    @Override
    public final void onAdEnd() {

    }

    @Override
    public void onBufferingStarted() {

    }

    @Override
    public void onProgramPlaybackStarted(Program program) {

    }

    /**
     * Any int is accepted, including a negative value or one past the end of a list, because the
     * index is not used. An override that indexes into a list must do its own bounds check.
     * onIndexSelected is a separate callback with the same parameter type.
     */
    @Override
    public void onIndexChanged(int index) {

    }

    /**
     * onPlayerFailed takes the same Service and MediaPlayerError types. They are distinct methods,
     * so a subclass that overrides only one still gets empty handling for the other.
     */
    @Override
    public void onPlayerError(Service service, MediaPlayerError playerError) {

    }

    /**
     * Final, while onAdCollapse can be overridden, so a subclass can react to onAdCollapse calls
     * but never to onAdExpand calls.
     */
    @Override
    public final void onAdExpand() {

    }

    @Override
    public void onServiceSelected(Service service) {

    }

    @Override
    public void onAdCollapse() {

    }

    @Override
    public void onReplayResumed() {

    }

    @Override
    public void onAdError(AdType adType) {

    }

    /**
     * Final. The isExpansion flag is a primitive boolean, so callers must pass true or false, and
     * either way nothing happens here. onItemToggled has the same flag and is final too.
     */
    @Override
    public final void onBagToggled(String viewId, String layoutId, Bag bag, boolean isExpansion) {

    }

    @Override
    public void onPageViewed(String pageId, String url) {

    }

    /**
     * The valid flag is not consulted, so calls with true and with false are handled alike here.
     * An override that should ignore invalid units has to test the flag itself.
     */
    @Override
    public void onReplayPrepared(Service service, MediaUnit unit, boolean valid) {

    }

    @Override
    public void onMuteChanged(boolean muted) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onServiceRefreshed(Service service) {

    }

    @Override
    public void onShareStarted(String id) {

    }

    @Override
    public void onReplayStarted() {

    }

    @Override
    public void onOfferCancelled(SubscribableOffer offer, String source) {

    }

    /**
     * Final. The amount is a primitive long, so it can't be null, and any value, zero or negative
     * included, is accepted. The OfferInfo, offer and String arguments are never dereferenced, so
     * nulls for them pass too.
     */
    @Override
    public final void onOfferUpgradeSelected(SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo upgradableFrom,
            SubscribableOffer offer, long amount, String id, String source) {

    }

    @Override
    public void onSessionStarted() {

    }

    /**
     * playedDuration is a boxed Long and may be null. This body ignores it, but an override that
     * unboxes it, for example by passing it where a long is expected, throws NullPointerException
     * on null, so check it before use. The same holds for the other Bag and Item callbacks that
     * take a Long.
     */
    @Override
    public void onBagStarted(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * Overridable, unlike onBagToggled, onBagMuted, onBagUnmuted and onBagBuffered, which are
     * final. A subclass that follows bag callbacks can see start, pause, resume, progress, seek,
     * skip, failure, retry, tap, view and completion, but not toggling, muting, unmuting or
     * buffering.
     */
    @Override
    public void onBagPaused(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * Takes a duration but no PlayerTrackInfo, unlike onItemStarted and its siblings. The null
     * caution for boxed Long values applies to duration as well.
     */
    @Override
    public void onItemHidden(String id, String source, Bag bag, Long duration) {

    }

    @Override
    public void onErrorDismissed(String id, String reason, Bag bag) {

    }

    /**
     * Final, while onItemFavorited and onItemUnfavorited, which take the same parameter types,
     * stay overridable.
     */
    @Override
    public final void onItemLiked(String id, String source, Bag bag, Long playedDuration) {

    }

    @Override
    public void onBagResumed(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onBagCompleted(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onPlaybackResumed() {

    }

    @Override
    public void onProfileCreated(Profile.Type accountType, String id) {

    }

    @Override
    public void onBagSkipped(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onMediaPlayStarted(Media media) {

    }

    @Override
    public void onAdClick(GigyaUserInfo userInfo) {

    }

    @Override
    public void onReplayCompleted() {

    }

    /**
     * The offset is a primitive int, and no range is enforced, so zero, negative or very large
     * offsets are all accepted. An override that scales it should widen to long before
     * multiplying: the int product 3,000,000 * 1,000 would exceed 2,147,483,647 and wrap around to
     * a negative number.
     */
    @Override
    public void onProgressUpdated(int offset) {

    }

    @Override
    public void onProgramPlaybackEnded(Program program) {

    }

    /**
     * Neither the map nor the step String is read or kept. An empty map, a null map, or one the
     * caller later changes all behave the same here. An override that iterates the map must allow
     * for null and for the caller changing it.
     */
    @Override
    public void onSplashTasks(Map<String, SplashTaskStatus> tasks, String step) {

    }

    @Override
    public void onErrorShown(String id, String title) {

    }

    @Override
    public void onBagFailed(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * Overridable, so a subclass can record these calls. The amount is a primitive long and cannot
     * be null. The offer, source and origin are references that may be null and are not checked
     * here.
     */
    @Override
    public void onOfferPurchased(SubscribableOffer offer, long amount, String source, Origin origin) {

    }

    @Override
    public void onServiceOpened(Service service) {

    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onSearchQuerySubmitted(String query) {

    }

    @Override
    public void onBagSeeked(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * The origin argument here is a String, not the Origin type used by onOfferPurchased and
     * onOfferViewed, so the two can't be passed interchangeably.
     */
    @Override
    public void onLayoutOpened(Layout layout, String id, String origin, String name) {

    }

    /**
     * The Throwable is neither logged nor rethrown, so errors reported through this callback go no
     * further unless a subclass overrides it. onLoadFailed, onServiceLoadFailed, onMediaError and
     * the other Throwable-taking callbacks drop their exception the same way.
     */
    @Override
    public void onErrorLogged(String error, Throwable tr) {

    }

    @Override
    public void onSearchClosed() {

    }

    @Override
    public void onBagProgress(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * Three callbacks take an Item and an Action: this one, the final onLayoutItemAction and the
     * overridable onItemAction. The last two also receive a Layout and a Block. Only this one and
     * onItemAction can be overridden.
     */
    @Override
    public void onSearchItemAction(Item item, Action action) {

    }

    @Override
    public void onAdQuartile(GigyaUserInfo userInfo) {

    }

    /**
     * The last parameter is named viewedDuration rather than playedDuration but has the same boxed
     * Long type, so the null caution for boxed values still applies.
     */
    @Override
    public void onBagViewed(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long viewedDuration) {

    }

    @Override
    public void onIndexSelected(int index) {

    }

    @Override
    public void onProgramOpened(String query, Program program) {

    }

    @Override
    public void onLiveEnded(Service service) {

    }

    @Override
    public void onAppBackgrounded() {

    }

    @Override
    public void onServiceAction(Service service, String action) {

    }

    @Override
    public void onBagRetried(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onBagTapped(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * Final, whereas onLoaded is not, so a subclass can react to onLoaded calls but not to
     * onLoading calls.
     */
    @Override
    public final void onLoading() {

    }

    /**
     * Final. The Collection parameter accepts any collection type, empty or null included, since
     * it is never iterated. The single-Interest callbacks onInterestSelected, onInterestAdded and
     * onInterestRemoved stay overridable.
     */
    @Override
    public final void onInterestsUpdated(Collection<Interest> interests) {

    }

    /**
     * Three skip callbacks take different arguments: this one takes user info, onAdSkipped takes
     * an AdType, and the other onAdSkipped takes nothing. The overload is chosen at compile time
     * from the argument types, so an override of one form is never reached by calls to the other
     * forms.
     */
    @Override
    public void onAdSkip(GigyaUserInfo userInfo) {

    }

    /**
     * hasChanged is ignored, so calls with true and with false are handled alike. An override that
     * should react only when the flag is set must test it.
     */
    @Override
    public void onDeepLinkMatched(DeepLinkMatcher.DeepLink deepLink, boolean hasChanged) {

    }

    @Override
    public void onAdSkipped(AdType adType) {

    }

    /**
     * The second parameter has type AuthenticationMethod under the name channel. onAdStatus,
     * onAdDetail and onAdMessage take the same type under other names, so go by the type when
     * passing values.
     */
    @Override
    public void onAdData(String type, AuthenticationMethod channel) {

    }

    /**
     * Final, while onBookmarkToggled, which takes the same four parameter types, is overridable. A
     * subclass can react only to onBookmarkToggled calls.
     */
    @Override
    public final void onBookmarkClicked(Layout layout, Block block, Item item, Bookmark bookmark) {

    }

    /**
     * Final. The count is not checked, so zero or a negative value raises nothing here.
     */
    @Override
    public final void onInBootstrap(int count) {

    }

    @Override
    public void onPlaybackCompleted() {

    }

    /**
     * Final, so a subclass cannot see failures reported with only a reason string.
     * onShareMediaFailed, which carries a Media and a Throwable, is overridable.
     */
    @Override
    public final void onShareFailed(String reason) {

    }

    /**
     * Final, while onScreenTracked, with a screen id plus a name, is overridable.
     */
    @Override
    public final void onTrackScreen(String screenId) {

    }

    /**
     * success is not read, so a call with false is treated the same as one with true.
     * onProfileTypeChanged has the same flag but is final.
     */
    @Override
    public void onProfileUpdated(boolean success, Profile.Type accountType, String id) {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onInterestSelected(Interest interest) {

    }

    @Override
    public void onPlayerErrorShown(String id, String name, MediaPlayerError error) {

    }

    @Override
    public void onShareCompleted() {

    }

    @Override
    public void onAdStatus(GigyaUserInfo userInfo, AuthenticationMethod channelType) {

    }

    /**
     * Final, while onPaymentError and onPaymentFailed are overridable, so a subclass can react
     * only to those error callbacks.
     */
    @Override
    public final void onPaymentStarted() {

    }

    /**
     * Final, while onTrackEvent, which takes both a category and an action, is overridable.
     */
    @Override
    public final void onTrackAction(String category) {

    }

    @Override
    public void onSeekStarted() {

    }

    @Override
    public void onSubscribeSucceeded() {

    }

    /**
     * payedDuration is a primitive long, unlike the boxed Long durations of the Bag and Item
     * callbacks, so it cannot arrive as null.
     */
    @Override
    public void onOfferRenewed(String offerId, SubscribableOffer subscribableOffer, long payedDuration, String source) {

    }

    @Override
    public void onOfferViewed(SubscribableOffer offer, String source, Origin origin) {

    }

    @Override
    public void onLoadFailed(String pageId, String url, Throwable exception) {

    }

    @Override
    public final void onSectionTracked(String screen) {

    }

    @Override
    public void onProgramFavoriteToggled(Program program) {

    }

    @Override
    public void onSubscribeCancelled() {

    }

    @Override
    public void onItemFavorited(String id, String source, Bag bag, Long playedDuration) {

    }

    @Override
    public void onValueChanged(String id, boolean isEnabled, int position) {

    }

    /**
     * Varargs: a call with no tags passes an empty array, and a caller may also pass null
     * explicitly as the array. Neither is touched here, but an override that loops over tags must
     * guard against the null array.
     */
    @Override
    public void onTagsTracked(String... tags) {

    }

    @Override
    public void onItemShared(String id, String source, Bag bag) {

    }

    @Override
    public void onOfferShown(SubscribableOffer offer, String source) {

    }

    @Override
    public final void onSplashMessage(String id) {

    }

    @Override
    public void onServiceItemClicked(Service service, int index, String title) {

    }

    @Override
    public void onAdReset() {

    }

    /**
     * Final and empty, so an object of this class or a subclass shows nothing when asked to
     * display a message; showToast is final and empty as well. A caller that relies on visible
     * feedback needs a different ReplayListener.
     */
    @Override
    public final void showMessage(String id, String message) {

    }

    @Override
    public void onFolderOpened() {

    }

    @Override
    public void onItemDismissed(String id, String source, Bag bag) {

    }

    @Override
    public void onReplaySeek() {

    }

    @Override
    public void onAdBuffer() {

    }

    @Override
    public final void onProfileSelected(Profile.Type accountType, String id) {

    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public void onAdPause() {

    }

    /**
     * Final, while onMessageShown is overridable, so a subclass can react to onMessageShown calls
     * but not to onMessageDismissed calls.
     */
    @Override
    public final void onMessageDismissed(String id) {

    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void onProgramShared(Program program) {

    }

    @Override
    public void onProfileDeleted(Profile.Type accountType) {

    }

    @Override
    public void onMediaError(Media media, Throwable throwable) {

    }

    @Override
    public void onAdResume() {

    }

    @Override
    public void onAdImpression(GigyaUserInfo userInfo) {

    }

    /**
     * Final; its two Strings are not read.
     */
    @Override
    public final void onTrackError(String errorId, String errorReason) {

    }

    @Override
    public void onLoginCompleted() {

    }

    @Override
    public void onInterestRemoved(Interest interest) {

    }

    @Override
    public void onServiceFavoriteToggled(Service service) {

    }

    @Override
    public void onFolderAdded(Service service, Folder folder) {

    }

    /**
     * onMediaShared takes the same single Media argument. Both methods exist side by side, so a
     * subclass that overrides one leaves the other empty.
     */
    @Override
    public void onMediaShared2(Media media) {

    }

    @Override
    public void onMediaDownloadStarted(Media media) {

    }

    @Override
    public void onStateReset() {

    }

    @Override
    public void onCastStarted() {

    }

    /**
     * Final, while onDismissed, a different name with no parameters, is overridable.
     */
    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onLayoutItemAction(Layout layout, Block block, Item item, Action action) {

    }

    @Override
    public void onCastEnded() {

    }

    /**
     * onSearchHistoryAdded is final. onSearchHistoryShown, onSearchHistoryCleared and the
     * recent-search callbacks can be overridden.
     */
    @Override
    public final void onSearchHistoryAdded(String query) {

    }

    @Override
    public void onSearchMediaOpened(String acronym, Media media) {

    }

    @Override
    public void onMediaAddedToList(Service service, Media media) {

    }

    @Override
    public final void onBagMuted(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onMediaUnitPlayStarted(MediaUnit unit) {

    }

    /**
     * onUserActionTracked and onTrackEvent take the same two Strings. The three are separate
     * methods, so a subclass that mirrors all of these tracking calls must override each one.
     */
    @Override
    public void onEventTracked(String category, String action) {

    }

    /**
     * Final, while onAdClosed is overridable.
     */
    @Override
    public final void onAdClose() {

    }

    @Override
    public final void onBagUnmuted(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onServiceLoaded(Service service) {

    }

    @Override
    public void onSubscriptionStarted() {

    }

    @Override
    public void onServiceLoadFailed(Service service, Throwable exception) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onAppLaunchDismissed() {

    }

    @Override
    public void onConcurrentBlockShown(Layout layout, Block block, ConcurrentBlock concurrentBlock) {

    }

    @Override
    public void onProgramViewed(Service service, Program program) {

    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {

    }

    @Override
    public final void showToast(String message) {

    }

    @Override
    public final void onBagBuffered(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onAdStarted2() {

    }

    @Override
    public void onPlayerFailed(Service service, MediaPlayerError mediaPlayerError) {

    }

    /**
     * Final, while onItemDismissed, with the same three parameter types, is overridable.
     */
    @Override
    public final void onItemRemoved(String id, String source, Bag bag) {

    }

    /**
     * Final; the offer id, source and target are ignored.
     */
    @Override
    public final void onPromoCodeApplied(String offerId, String source, String target) {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Nothing records connectivity, so later callbacks here behave the same whatever state was
     * last reported.
     */
    @Override
    public void onNetworkStateChanged(boolean available) {

    }

    @Override
    public void onFolderRemoved(Folder folder) {

    }

    @Override
    public void onSearchHistoryCleared() {

    }

    @Override
    public void onItemStarted(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onRecentSearchRemoved(RecentSearch recentSearch) {

    }

    @Override
    public void onPictureInPictureChanged(boolean enabled) {

    }

    @Override
    public void onSearchHistoryShown() {

    }

    @Override
    public void onTutorialDismissed() {

    }

    /**
     * Final, as are onItemResumed, onItemCompleted, onItemSeeked, onItemViewed, onItemMuted,
     * onItemUnmuted, onItemBuffered and onItemTapped. onItemStarted, onItemProgress,
     * onItemSkipped, onItemFailed and onItemRetried stay overridable, so a subclass following item
     * callbacks sees only those five.
     */
    @Override
    public final void onItemPaused(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onTvProgramSelected(TvProgram program) {

    }

    @Override
    public void onServiceSubscribed(Service service) {

    }

    @Override
    public void onRecordingStarted() {

    }

    @Override
    public void onAdDetail(GigyaUserInfo userInfo, AuthenticationMethod channelType) {

    }

    @Override
    public void onServiceUnsubscribed(Service service) {

    }

    @Override
    public void onCastPaused() {

    }

    @Override
    public void onAdMute() {

    }

    @Override
    public void onRecentSearchSelected(RecentSearch recentSearch) {

    }

    @Override
    public void onPageNavigated(String pageId) {

    }

    @Override
    public void onNavigationEntry(NavigationEntry entry) {

    }

    @Override
    public final void onProfileEdited(Profile.Type accountType) {

    }

    @Override
    public void onAdCompleted(AdType adType) {

    }

    /**
     * Final. An empty or null list is accepted, since it is not read.
     */
    @Override
    public final void onProgramsListed(List<Program> programs) {

    }

    @Override
    public void onSplashFinished(boolean success) {

    }

    @Override
    public final void onItemResumed(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onMediaShared(Media media) {

    }

    @Override
    public void onLiveStarted(Service service, TvProgram program) {

    }

    @Override
    public void onUserActionTracked(String category, String action) {

    }

    @Override
    public void onMediaFavorited(Media media) {

    }

    @Override
    public void onServiceShared(Service selectedService) {

    }

    @Override
    public final void onItemCompleted(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public final void onItemToggled(String id, String source, Bag bag, boolean isExpansion) {

    }

    @Override
    public void onScreenTracked(String screenId, String name) {

    }

    @Override
    public void onOfferSelected(SubscribableOffer productDetails) {

    }

    @Override
    public void onContentTracked(String itemId, String name) {

    }

    @Override
    public void onItemSkipped(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * Final, as is onMediaUnitProgress. onReplayProgress can still be overridden.
     */
    @Override
    public final void onLiveProgress(Service service, TvProgram program, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onAdPaused(AdType adType) {

    }

    @Override
    public void onMessageShown(String id) {

    }

    @Override
    public void onAdUnmute() {

    }

    @Override
    public void onDownloadCompleted() {

    }

    @Override
    public void onAdRequested() {

    }

    /**
     * The lifecycle-named callbacks onResume, onPause, onStart, onStop and onDestroy hold no state
     * here, so any call order, repeated calls and calls after onDestroy are all harmless. A
     * subclass that acquires resources in onStart or onResume and releases them in the matching
     * callbacks must cope with mismatched or repeated calls itself.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onAdLoadFailed() {

    }

    @Override
    public void onAdStarted(AdType adType) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReplayFailed(MediaUnit mediaUnit, MediaPlayerError error) {

    }

    @Override
    public void onOfferSubscribed(SubscribableOffer subscribableOffer) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onProgramDownloaded(Program program) {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * onHighlightClicked takes the same int position and Highlight. The position is not
     * bounds-checked in either method.
     */
    @Override
    public void onHighlightSelected(int position, Highlight highlight) {

    }

    @Override
    public void onSignOut() {

    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onTrackEvent(String category, String action) {

    }

    @Override
    public void onServiceDetached(Service service) {

    }

    @Override
    public void onItemFailed(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onProgramSelected(Service service, Program program) {

    }

    @Override
    public void onProgramUnselected(Program program) {

    }

    @Override
    public final void onItemSeeked(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onItemProgress(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public final void onItemViewed(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long viewedDuration) {

    }

    @Override
    public void onSettingsOpened() {

    }

    @Override
    public final void onSettingsClosed() {

    }

    @Override
    public void onMediaSelected(Service service, Media media) {

    }

    @Override
    public void onReplayService(Service service) {

    }

    @Override
    public void onProgramClicked(String source, Program program) {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onOnboardingShown() {

    }

    @Override
    public void onOnboardingCompleted() {

    }

    @Override
    public final void onMediaUnitProgress(MediaUnit unit, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public final void onItemMuted(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public final void onItemUnmuted(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onMediaFavoriteToggled(Media media) {

    }

    @Override
    public void onProgramAdded(Program program) {

    }

    @Override
    public void onReplayError(MediaUnit mediaUnit, MediaPlayerError error) {

    }

    @Override
    public void onConsentShown() {

    }

    @Override
    public void onMediaRemoved(Service service, Media media) {

    }

    @Override
    public void onProgramRemoved(Service service, Program program) {

    }

    @Override
    public final void onItemBuffered(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onItemUnfavorited(String id, String source, Bag bag, Long playedDuration) {

    }

    @Override
    public final void onProfileTypeChanged(boolean success, Profile.Type accountType) {

    }

    /**
     * Like onPaymentError, but the code is a String instead of an int, so a code such as 42
     * arrives as the text "42". An override that needs the number must parse it and handle
     * NumberFormatException.
     */
    @Override
    public void onPaymentFailed(String code, String message, String offerId, String source, String target) {

    }

    @Override
    public void onItemRetried(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    @Override
    public void onConsentAccepted() {

    }

    @Override
    public void onConsentRefused() {

    }

    @Override
    public final void onItemTapped(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration) {

    }

    /**
     * The media id is passed separately from the Media object. Since neither is read here, a
     * mismatch between them causes no error.
     */
    @Override
    public void onMediaProgressChanged(Media media, int progress, String mediaId) {

    }

    @Override
    public void onFolderSelected(Service service, Folder folder) {

    }

    @Override
    public void onAdMessage(String message, AuthenticationMethod position) {

    }

    @Override
    public void onAccountUpdated(GigyaUserInfo user) {

    }

    @Override
    public void onAdPlaybackStarted(AdType type) {

    }

    @Override
    public void onAutoLoginError() {

    }

    @Override
    public void onAutoLoginSuccess(GigyaUserInfo user) {

    }

    @Override
    public void onBellaVioHighlightClicked(String operatorName, String boxType) {

    }

    @Override
    public void onBellaVioIncitementClosed(String operatorName, String boxType) {

    }

    @Override
    public void onBellaVioReadyToPair(String operatorName, String boxType) {

    }

    @Override
    public void onBellaVioSynchronizeClicked(String operatorName, String boxType) {

    }

    @Override
    public void onBellaVioSynchronizeError(String operatorName, String boxType, Throwable throwable) {

    }

    @Override
    public void onBellaVioSynchronizeSuccess(String operatorName, String boxType) {

    }

    @Override
    public void onBoxDataCollectionSuccess(String operatorName) {

    }

    @Override
    public void onBoxPairingSuccess() {

    }

    @Override
    public void onBririToPageShown() {

    }

    @Override
    public void onCastConnected() {

    }

    @Override
    public void onCastDevicesPopupShown() {

    }

    @Override
    public void onCastLiveGenericError(Service service, Throwable e) {

    }

    @Override
    public void onCastLiveGeolocError(Service service) {

    }

    @Override
    public void onCastLiveLoadingError(Service service) {

    }

    @Override
    public void onCastLiveNotCastableError(Service service) {

    }

    /**
     * The receiver code is a primitive int with no range enforced, and the message may be null;
     * both are ignored. onCastMediaReceiverError takes the same pair alongside a Media.
     */
    @Override
    public void onCastLiveReceiverError(Service service, int receiverCode, String receiverMessage) {

    }

    @Override
    public void onCastLiveStarted(Service service) {

    }

    @Override
    public void onCastMediaCsaError(Media media) {

    }

    @Override
    public void onCastMediaFullscreenClicked(boolean fullscreen) {

    }

    @Override
    public void onCastMediaGeolocError(Media media) {

    }

    @Override
    public void onCastMediaLoadingError(String mediaId) {

    }

    @Override
    public void onCastMediaNotCastableError(Media media) {

    }

    @Override
    public void onCastMediaReceiverError(Media media, int receiverCode, String receiverMessage) {

    }

    @Override
    public void onClick(String menuItem) {

    }

    @Override
    public void onCompleteProfilePageShown() {

    }

    @Override
    public void onDeleteRecentSearch(RecentSearch search) {

    }

    @Override
    public void onDislikeAppClicked() {

    }

    @Override
    public void onDisplayModeClicked(Service service, String mode) {

    }

    @Override
    public void onDownloadAppClicked() {

    }

    @Override
    public void onEmailRegisterClicked() {

    }

    @Override
    public void onFloatingButtonClosed() {

    }

    @Override
    public void onFloatingButtonFolderClicked(Folder folder) {

    }

    @Override
    public void onFloatingButtonFolderListShown(Service service) {

    }

    @Override
    public void onFloatingButtonTutorialPageShown() {

    }

    @Override
    public void onFolderOverscrolled(Service service, Folder folder) {

    }

    @Override
    public void onFolderPageShown(Service service, Folder folder) {

    }

    @Override
    public void onFolderSectionAppropriated() {

    }

    @Override
    public void onFullscreenToggled(boolean fullscreen) {

    }

    @Override
    public void onHighlightClicked(int position, Highlight highlight) {

    }

    @Override
    public void onHint() {

    }

    @Override
    public void onInterestAdded(Interest interest) {

    }

    @Override
    public void onLikeAppClicked() {

    }

    @Override
    public void onLivePageShown(Service service) {

    }

    @Override
    public void onLivePlaybackStarted(Service service) {

    }

    @Override
    public void onLiveProgramChanged(Service service, TvProgram tvProgram) {

    }

    @Override
    public void onLoggedIn(GigyaUserInfo user, SocialProvider provider) {

    }

    @Override
    public void onLoginPageShown() {

    }

    @Override
    public void onManageSubscriptionsClicked(SubscribableOffer offer) {

    }

    @Override
    public void onNewSearchHistoryShown() {

    }

    @Override
    public void onOfferTypeSubscribed(SubscribableOffer offer) {

    }

    @Override
    public void onPlayButtonClicked() {

    }

    @Override
    public void onPlayOnStartClicked() {

    }

    @Override
    public void onPlayVideoClicked() {

    }

    @Override
    public void onPlaylistPlaybackStarted(Service service) {

    }

    /**
     * The price is a bare long, with the currency code as a separate String, and nothing here
     * formats or checks either one. An override that displays the price must apply whatever unit
     * the caller uses.
     */
    @Override
    public void onPremiumConditionsPageShown(SubscribableOffer offer, long price, String priceCurrencyCode, Origin origin) {

    }

    @Override
    public void onPremiumLoggedInConfirmationPageShown(SubscribableOffer offer, String label) {

    }

    @Override
    public void onPremiumLoggedOutConfirmationPageShown(SubscribableOffer offer, String label) {

    }

    @Override
    public void onPremiumPackPageShown(SubscribableOffer offer, String label, Origin origin) {

    }

    @Override
    public void onPremiumSubscriptionIncitementPageShown() {

    }

    @Override
    public void onPrivacyTermsClicked() {

    }

    @Override
    public void onProgramDetailShown(Program program) {

    }

    @Override
    public void onProgramNewsClicked(Program program) {

    }

    @Override
    public void onProgramPageRecommendedProgramClicked(Program program) {

    }

    @Override
    public void onProgramPageShown(Program program) {

    }

    @Override
    public void onProgramPageWithPlayerShown(Program program) {

    }

    @Override
    public void onProgramSubscriptionClicked(Program program) {

    }

    @Override
    public void onPurchaseOfferFailed() {

    }

    @Override
    public void onPurchaseOfferSuccess() {

    }

    @Override
    public void onRecentSearchClicked(RecentSearch search) {

    }

    @Override
    public void onRecommendedProgramClicked(Service service, Program program) {

    }

    @Override
    public void onRegisterClicked() {

    }

    @Override
    public void onRegisterFlowCompleted(GigyaUserInfo user) {

    }

    @Override
    public void onRegisterPageShown() {

    }

    @Override
    public void onRegisterQualificationPageShown() {

    }

    @Override
    public void onRegistered(GigyaUserInfo user, SocialProvider provider) {

    }

    @Override
    public void onReplayPlaybackStarted(Service service, MediaUnit mediaUnit, boolean success) {

    }

    @Override
    public void onResetPassword() {

    }

    @Override
    public void onSearchMostWatchedProgramOpened(Program program) {

    }

    @Override
    public void onSearchPageShown() {

    }

    @Override
    public void onSearchRecommendedMediaOpened(Media media) {

    }

    @Override
    public void onSearchSucceeded() {

    }

    @Override
    public void onSearchTopDayMediaOpened(Media media) {

    }

    @Override
    public void onSendMailToSupportClicked() {

    }

    @Override
    public void onServiceHomePageShown(Service service) {

    }

    @Override
    public void onServiceIconClicked(Service service) {

    }

    @Override
    public void onSessionResumed() {

    }

    @Override
    public void onSessionStopped() {

    }

    @Override
    public void onSettingsAppSettingsPageShown() {

    }

    @Override
    public void onSettingsBoxPairingPageShown() {

    }

    @Override
    public void onSettingsEditProfilePageShown() {

    }

    @Override
    public void onSettingsMySelectionPageShown() {

    }

    @Override
    public void onSettingsProfilePageShown() {

    }

    @Override
    public void onSettingsResetPasswordPageShown() {

    }

    @Override
    public void onSettingsSubscriptionsPageShown() {

    }

    @Override
    public void onShareMediaFailed(Media media, Throwable e) {

    }

    @Override
    public void onShareMediaSucceeded(Media media) {

    }

    @Override
    public void onShareTvProgramClicked(TvProgram tvProgram) {

    }

    @Override
    public void onSignOutClicked() {

    }

    @Override
    public void onSsoIspChoicePageShown() {

    }

    @Override
    public void onStopAskingForRatingClicked() {

    }

    @Override
    public void onToggleChanged(boolean checked) {

    }

    @Override
    public void onToolbarConnectionIconClicked() {

    }

    @Override
    public void onUnitPlayConfigurationShared(MediaUnit mediaUnit) {

    }

    @Override
    public void onVoiceSearchClicked() {

    }

    /**
     * The no-argument overload of onAdSkipped. Calls that pass an AdType go to the other form.
     */
    @Override
    public void onAdSkipped() {

    }

    /**
     * Overload of onOfferSelected that adds an origin page String. The compiler picks between the
     * two by argument count, so overriding one form does not handle calls to the other.
     */
    @Override
    public void onOfferSelected(SubscribableOffer offer, String originPage) {

    }

    /**
     * The no-argument overload of onAdStarted, distinct from onAdStarted(AdType) and from
     * onAdStarted2.
     */
    @Override
    public void onAdStarted() {

    }

    @Override
    public void onAdBreakStart(GigyaUserInfo user) {

    }

    @Override
    public void onAdComplete() {

    }

    @Override
    public void onProgress(int value) {

    }

    @Override
    public void onAdReplay() {

    }

    @Override
    public void onAdUrl(String url) {

    }

    @Override
    public void onAdFail() {

    }

    @Override
    public void onAdStop() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onBookmarkToggled(Layout layout, Block block, Item item, Bookmark bookmark) {

    }

    @Override
    public void onItemAction(Layout layout, Block block, Item item, Action action) {

    }

    @Override
    public void onSubscribeStarted() {

    }

    /**
     * Takes the same argument types in the same order as the final onOfferUpgradeSelected, but is
     * overridable, so this is the only one of the two a subclass can react to.
     */
    @Override
    public void onUpgradeStarted(SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo offerInfo, SubscribableOffer offer, long achat, String productId, String originPage) {

    }

    @Override
    public void onLoaded() {

    }

    /**
     * Here the boxed Long is named position. An override must allow for null before unboxing it.
     */
    @Override
    public void onReplayProgress(MediaUnit mediaUnit, PlayerTrackInfo trackInfo, Long position) {

    }

    @Override
    public void onReplayPaused() {

    }

    @Override
    public void onItemOpened(String screenName, String itemId, Bag bag, PlayerTrackInfo trackInfo, Long playedAt) {

    }

    /**
     * rating is a boxed Long that may be null. Nothing bounds its value.
     */
    @Override
    public void onItemRated(String screenName, String itemId, Bag bag, Long rating) {

    }

    @Override
    public void onItemPlayed(String screenName, String itemId, Bag bag, PlayerTrackInfo trackInfo, Long playedAt) {

    }

    @Override
    public void onItemStopped(String screenName, String itemId, Bag bag, PlayerTrackInfo trackInfo, Long playedAt) {

    }

    @Override
    public void onItemExpanded(String screenName, String itemId, Bag bag, PlayerTrackInfo trackInfo, Long position) {

    }

    @Override
    public void onItemEnded(String screenName, String itemId, Bag bag, PlayerTrackInfo trackInfo, Long playedAt) {

    }

    /**
     * Same parameter types as onErrorReported and a separate method, so each needs its own
     * override.
     */
    @Override
    public void onErrorOccurred(String screenName, String itemId, MediaPlayerError result) {

    }

    @Override
    public void onErrorReported(String screenName, String itemId, MediaPlayerError result) {

    }

    @Override
    public void onErrorRetried(String screenName, String itemId, Bag bag) {

    }

    @Override
    public void onSearchProgramOpened(Program page) {

    }

    @Override
    public void onProfileListShown() {

    }

    /**
     * checked is a primitive boolean. The Profile.Type reference may be null and is not read here.
     */
    @Override
    public void onProfileToggled(boolean checked, Profile.Type type) {

    }

}
