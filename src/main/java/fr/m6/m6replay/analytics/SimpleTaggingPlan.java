/*
 * Supplies a TaggingPlan whose methods each have an empty body, so callers that hold a TaggingPlan
 * can report login, player, cast, search, settings and subscription events without any of them
 * being recorded or sent. No method reads its arguments, keeps a field or returns a value, so the
 * order of calls, repeated calls and null or out-of-range arguments all lead to the same result:
 * nothing happens. The class declares no fields, so instances share no state and one instance can
 * serve all callers. It is not final, so a subclass can override just the events it needs and
 * inherit the empty behaviour for the rest.
 */
package fr.m6.m6replay.analytics;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import fr.m6.m6replay.analytics.model.PlayerTrackInfo;
import fr.m6.m6replay.feature.layout.model.Action;
import fr.m6.m6replay.feature.layout.model.Block;
import fr.m6.m6replay.feature.layout.model.Bookmark;
import fr.m6.m6replay.feature.layout.model.ConcurrentBlock;
import fr.m6.m6replay.feature.layout.model.Item;
import fr.m6.m6replay.feature.layout.model.Layout;
import fr.m6.m6replay.feature.layout.model.NavigationEntry;
import fr.m6.m6replay.feature.premium.data.model.Offer;
import fr.m6.m6replay.feature.search.model.RecentSearch;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.EStatInfo;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.user.User;
import fr.m6.m6replay.util.Origin;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Has no constructor of its own, so the implicit no-argument constructor is the only way to build
 * it; since no field is ever set, two instances behave the same for each call.
 */
public class SimpleTaggingPlan implements TaggingPlan {

    /**
     * Each override below returns at once; none throws, blocks or starts work on another thread,
     * so calling these from a UI thread adds no waiting.
     */
    @Override
    public void reportLoginPageOpen() {

    }

    @Override
    public void reportLoginRequestEvent() {

    }

    /**
     * The user and authentication method are never dereferenced, so a null User or a null
     * AuthenticationMethod passes without a NullPointerException, and no user data leaves this
     * call.
     */
    @Override
    public void reportLoginSuccessEvent(User user, AuthenticationMethod method) {

    }

    /**
     * The error code is not checked against any range: 0, negative values or Integer.MAX_VALUE are
     * all accepted and all give the same empty result, as do the other int error codes in this
     * class.
     */
    @Override
    public void reportLoginError(int errorCode) {

    }

    @Override
    public void reportAutoLoginSuccessEvent(User user) {

    }

    @Override
    public void reportAutoLoginError() {

    }

    @Override
    public void reportLoginGoToRegisterClick() {

    }

    @Override
    public void reportLoginGoToPasswordResetClick() {

    }

    @Override
    public void reportPasswordResetPageOpen() {

    }

    @Override
    public void reportPasswordResetSubmitClick() {

    }

    @Override
    public void reportPasswordResetSuccessEvent() {

    }

    /**
     * Session fetch and session report failures get separate methods, but both ignore their codes
     * here, so nothing in this class tells the two apart.
     */
    @Override
    public void reportSessionFetchError(int errorCode) {

    }

    @Override
    public void reportSessionReportError(int errorCode) {

    }

    @Override
    public void reportSSOLoginPageOpen() {

    }

    @Override
    public void reportAccountLinkingSuccessEvent() {

    }

    @Override
    public void reportRegisterRequestEvent() {

    }

    /**
     * Registration success takes the same two argument types as login success and reads neither,
     * so a caller may pass the same User object to both without any side effect from this class.
     */
    @Override
    public void reportRegisterSuccessEvent(User user, AuthenticationMethod method) {

    }

    @Override
    public void reportRegisterError(int errorCode) {

    }

    @Override
    public void reportAccountUpdateEvent(User user) {

    }

    @Override
    public void reportAccountConnectionEvent(User user) {

    }

    @Override
    public void reportAccountDisconnectionEvent(User user) {

    }

    /**
     * A null Service is accepted here and in each later Service parameter, because none of these
     * bodies dereferences it.
     */
    @Override
    public void reportServiceHomePageOpen(Service service) {

    }

    @Override
    public void reportToolbarServiceClick(Service service) {

    }

    @Override
    public void reportToolbarSearchIconClick() {

    }

    @Override
    public void reportToolbarProfileIconClick() {

    }

    /**
     * The item name is free text that is not compared against any known menu entry; an empty
     * string or null gives the same result.
     */
    @Override
    public void reportToolbarMenuItemClick(String itemName) {

    }

    @Override
    public void reportFolderPageOpen(Service service, Folder folder) {

    }

    @Override
    public void reportProgramPageOpen(Program program) {

    }

    @Override
    public void reportCastDetectedEvent() {

    }

    /**
     * MediaPlayerError values are neither inspected nor rethrown, so the player's own error
     * handling cannot count on this method to surface the failure.
     */
    @Override
    public void reportPlayerMediaError(MediaUnit mediaUnit, MediaPlayerError error) {

    }

    @Override
    public void reportPlayerLiveError(Service service, MediaPlayerError error) {

    }

    /**
     * With varargs, a call with no arguments arrives as an empty array, and passing null as the
     * array is also accepted because the array is never read; nothing is appended anywhere, so
     * repeated calls do not grow any collection.
     */
    @Override
    public void addOrigins(String... origins) {

    }

    /**
     * Because addOrigins stores nothing, there is no pending list to flush: calling this before,
     * after or without addOrigins gives the same empty result, and calling it twice repeats no
     * report.
     */
    @Override
    public void reportOrigins() {

    }

    @Override
    public void reportPlayerPlaylistStartEvent(Service service) {

    }

    /**
     * The isShow flag does not change the path taken; true and false both return at once, and the
     * MediaUnit is not examined for its type.
     */
    @Override
    public void reportPlayerReplayStartEvent(Service service, MediaUnit mediaUnit, boolean isShow) {

    }

    /**
     * Start and start-playing are separate calls; neither records a timestamp here, so the gap
     * between them is not measured and either may be called without the other.
     */
    @Override
    public void reportPlayerReplayStartPlayingEvent(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveStartEvent(Service service) {

    }

    @Override
    public void reportPlayerLiveStartPlayingEvent(Service service, TvProgram tvProgram, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerPlayClick() {

    }

    @Override
    public void reportPlayerPauseClick() {

    }

    @Override
    public void reportPlayerLiveBackToLiveClick(Service service, TvProgram program, PlayerTrackInfo playerTrackInfo) {

    }

    @Override
    public void reportPlayerLiveStartOverClick(Service service, TvProgram program, PlayerTrackInfo playerTrackInfo) {

    }

    @Override
    public void reportPlayerInfoClick() {

    }

    @Override
    public void reportPlayerShareClick() {

    }

    @Override
    public void reportPlayerCastStartEvent() {

    }

    /**
     * Click and event variants for fullscreen both take a direction flag; since neither reads it,
     * toggling twice in a row leaves no pair of records to match.
     */
    @Override
    public void reportPlayerFullscreenClick(boolean toFullscreen) {

    }

    @Override
    public void reportPlayerFullscreenEvent(boolean toFullscreen) {

    }

    @Override
    public void reportPlayerFullscreenCastClick(boolean toFullscreen) {

    }

    @Override
    public void reportPlayerLiveFallback(Service service, MediaPlayerError error) {

    }

    @Override
    public void reportPlayerMediaFallback(MediaUnit mediaUnit, MediaPlayerError error) {

    }

    @Override
    public void reportPlayerBigPlayButtonClick() {

    }

    @Override
    public void reportPremiumIncitementPageOpen() {

    }

    /**
     * Offer, Program and Origin are all ignored, so an offer page opened with a null Program is
     * accepted the same as one with a program.
     */
    @Override
    public void reportSubscriptionFlowOfferPageOpen(Offer offer, Program program, Origin origin) {

    }

    @Override
    public void reportSubscriptionFlowLoginClick() {

    }

    @Override
    public void reportSubscriptionFlowLoggedOutConfirmationPageOpen(Offer offer, Program program, Origin origin) {

    }

    @Override
    public void reportSubscriptionFlowLoggedInConfirmationPageOpen(Offer offer, Program program, Origin origin) {

    }

    @Override
    public void reportSubscriptionFlowCouponPageOpen() {

    }

    @Override
    public void reportSubscriptionFlowCouponCodeSubmitSuccessEvent() {

    }

    @Override
    public void reportSubscriptionFlowCouponCodeSubmitError() {

    }

    @Override
    public void reportSubscriptionFlowCouponSubscribeClick(Offer offer) {

    }

    /**
     * The price is a long and the currency a String, but no conversion or formatting is applied:
     * zero, negative prices or an unknown currency code pass without validation, and the product
     * id is likewise unread.
     */
    @Override
    public void reportSubscriptionFlowInAppBillingSuccessEvent(String productId, Offer offer, long price, String currency) {

    }

    @Override
    public void reportSubscriptionFlowInAppBillingError() {

    }

    @Override
    public void reportSubscriptionFlowInAppBillingSubscribeClick(Offer offer, Program program, long price, String currency, Origin origin) {

    }

    /**
     * The two offers are not compared, so passing the same Offer as both newOffer and oldOffer is
     * accepted.
     */
    @Override
    public void reportSubscriptionFlowInAppBillingUpgradeClick(Offer newOffer, Offer oldOffer, long price, String currency) {

    }

    @Override
    public void reportPlayerEndScreenDisplayEvent(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerEndScreenVideoRecommendationClick(MediaUnit mediaUnit, Media recommendedMedia) {

    }

    @Override
    public void reportPlayerEndScreenReplayClick(MediaUnit mediaUnit) {

    }

    @Override
    public void reportPlayerEndScreenFullscreenCreditsClick(MediaUnit mediaUnit, Media credits) {

    }

    @Override
    public void reportPlayerEndScreenBackClick(MediaUnit mediaUnit) {

    }

    @Override
    public void reportPlayerEndScreenNextVideoClick(MediaUnit mediaUnit, Media nextMedia) {

    }

    @Override
    public void reportPlayerEndScreenNextVideoAutoPlayEvent(MediaUnit mediaUnit, Media nextMedia) {

    }

    /**
     * No consistency between the Layout and the three strings is checked, so a layoutName that
     * does not match the Layout is accepted.
     */
    @Override
    public void reportLayoutPageOpen(Layout layout, String origin, String layoutName, String layoutTheme) {

    }

    @Override
    public void reportFolderListPageClose() {

    }

    @Override
    public void reportProfileEditAvatarEvent() {

    }

    /**
     * The isKids flag on profile create, delete and type edit does not select a different path;
     * both values return at once.
     */
    @Override
    public void reportProfileCreateEvent(boolean isKids) {

    }

    @Override
    public void reportProfileDeleteEvent(boolean isKids) {

    }

    @Override
    public void reportProfileEditTypeEvent(boolean isKids) {

    }

    @Override
    public void reportSettingsAccessClick() {

    }

    @Override
    public void reportSettingsProfilePageOpen() {

    }

    @Override
    public void reportSettingsSubscriptionClick() {

    }

    @Override
    public void reportSettingsInformationClick() {

    }

    @Override
    public void reportSettingsFaqClick() {

    }

    @Override
    public void reportSettingsTermsOfUseClick() {

    }

    @Override
    public void reportSettingsLogoutClick() {

    }

    @Override
    public void reportSettingsPairingPageOpen() {

    }

    @Override
    public void reportSettingsParentalControlClick() {

    }

    @Override
    public void reportSettingsPrivacySettingsClick() {

    }

    @Override
    public void reportSettingsSubscriptionsPageOpen() {

    }

    @Override
    public void reportSettingsSubscriptionsManageClick(Offer offer) {

    }

    /**
     * The subscription reference is an opaque String that is not parsed or looked up; null or
     * empty references are accepted.
     */
    @Override
    public void reportSettingsCancelSubscriptionClick(String ref) {

    }

    @Override
    public void reportSettingsChangeOfferClick(String ref) {

    }

    @Override
    public void reportSettingsMySelectionPageOpen() {

    }

    @Override
    public void reportSettingsEditProfilePageOpen() {

    }

    @Override
    public void reportProfileCreateClick() {

    }

    @Override
    public void reportSettingsInterestAddClick(Interest interest) {

    }

    @Override
    public void reportSettingsInterestRemoveClick(Interest interest) {

    }

    @Override
    public void reportRegisterPageOpen() {

    }

    @Override
    public void reportRegisterQualificationPageOpen() {

    }

    @Override
    public void reportRegisterExistingAccountEvent() {

    }

    @Override
    public void reportRegisterGoToLoginClick() {

    }

    /**
     * The interests collection is never iterated, so an empty collection, a null reference or one
     * being changed by another thread raises no ConcurrentModificationException here; the wildcard
     * type lets callers pass a collection of any Interest subtype.
     */
    @Override
    public void reportRegisterFlowCompletedEvent(User user, Collection<? extends Interest> interests) {

    }

    @Override
    public void reportAppLaunchStartEvent(boolean isRestored) {

    }

    /**
     * The params map is neither read nor modified, so an unmodifiable map or null is accepted and
     * the caller keeps full ownership of its contents.
     */
    @Override
    public void reportAppLaunchError(Map<String, String> params, String message) {

    }

    /**
     * The layout, block and concurrent block are not cross-checked, so a ConcurrentBlock that does
     * not belong to the given Block is accepted.
     */
    @Override
    public void reportSelectorClick(Layout layout, Block block, ConcurrentBlock concurrentBlock) {

    }

    @Override
    public void reportNavigationEntryClick(NavigationEntry NavigationEntry) {

    }

    /**
     * Neither the recycled flag nor the error code changes the outcome, and a null path is
     * accepted.
     */
    @Override
    public void reportBundleBitmapLoadError(String path, boolean isRecycled, int errorCode) {

    }

    @Override
    public void reportPlayerLiveProgramChangedEvent(Service service, EStatInfo eStatInfo, TvProgram program) {

    }

    @Override
    public void reportDataCollectionSuccessEvent(String serviceName) {

    }

    /**
     * The throwable is not logged or rethrown, so a data collection failure reported only through
     * this method leaves no trace; a null throwable or message is accepted.
     */
    @Override
    public void reportDataCollectionErrorEvent(String errorMessage, Throwable throwable) {

    }

    /**
     * Geoloc start and end are not paired or timed; an end without a start, or two starts in a
     * row, raise no error.
     */
    @Override
    public void reportGeolocStartEvent() {

    }

    @Override
    public void reportGeolocEndEvent() {

    }

    @Override
    public void reportGeolocError(int errorCode) {

    }

    @Override
    public void reportLogoutClick() {

    }

    @Override
    public void reportLivePageOpen(Service service) {

    }

    @Override
    public void reportProgramNewsClick(Program program) {

    }

    @Override
    public void reportProgramSubscriptionClick(Program program) {

    }

    @Override
    public void reportProgramUnsubscriptionClick(Program program) {

    }

    @Override
    public void reportProgramRecommendationClick(Program program) {

    }

    /**
     * The fetched interests are not cached, so nothing can read them back from this object later.
     */
    @Override
    public void reportSettingsSubscribedInterestsFetchedEvent(Collection<Interest> interests) {

    }

    @Override
    public void reportRegisterPrivacyTermsClick() {

    }

    @Override
    public void reportProgramDetailPageOpen(Program program) {

    }

    @Override
    public void reportInstallReferrerEvent(String referrerString) {

    }

    @Override
    public void reportFolderOverscroll(Service service, Folder folder) {

    }

    @Override
    public void reportBookmarkClick(Layout layout, Block block, Item item, Bookmark bookmark) {

    }

    @Override
    public void reportActionClick(Layout layout, Block block, Item item, Action action) {

    }

    @Override
    public void reportSearchActionClick(Item item, Action action) {

    }

    @Override
    public void reportFolderClick(Folder folder) {

    }

    @Override
    public void reportProgramPlayerPageOpen(Program program) {

    }

    @Override
    public void reportSearchPageOpen() {

    }

    @Override
    public void reportSearchRecentProgramClick(RecentSearch recentSearch) {

    }

    @Override
    public void reportSearchDeleteRecentProgramClick(RecentSearch recentSearch) {

    }

    @Override
    public void reportSearchTopDayMediaClick(Media media) {

    }

    @Override
    public void reportSearchMostWatchedProgramClick(Program program) {

    }

    @Override
    public void reportSearchRecommendedMediaClick(Media media) {

    }

    @Override
    public void reportSearchResultPageOpen() {

    }

    /**
     * The query string is not trimmed or length-checked; an empty query is accepted the same as a
     * long one, and the same holds for the query in the media and program result clicks below.
     */
    @Override
    public void reportSearchResultClick(String query) {

    }

    @Override
    public void reportSearchMediaResultClick(String query, Media media) {

    }

    @Override
    public void reportSearchProgramResultClick(String query, Program program) {

    }

    @Override
    public void reportSearchVoiceSearchClick() {

    }

    @Override
    public void reportFolderProgramClick(Service service, Program program) {

    }

    /**
     * Any position is accepted, including negative ones, because it is never used as an index.
     */
    @Override
    public void reportHighlightClick(int position, Highlight highlight) {

    }

    @Override
    public void reportMySelectionHistoryMediaClick(Service service, Media media) {

    }

    @Override
    public void reportMySelectionHistoryShowAllClick(Service service) {

    }

    @Override
    public void reportMySelectionRecommendedMediaClick(Service service, Media media) {

    }

    @Override
    public void reportMySelectionRecommendedProgramClick(Service service, Program program) {

    }

    @Override
    public void reportMySelectionSubscribedMediaClick(Service service, Media media) {

    }

    @Override
    public void reportMySelectionSubscribedProgramClick(Service service, Program program) {

    }

    /**
     * The subscribed programs list is not copied or kept, so later changes the caller makes to it
     * have no effect on this object.
     */
    @Override
    public void reportSubscribedProgramsFetchedEvent(List<Program> subscribedPrograms) {

    }

    @Override
    public void reportRegisterCompleteProfilePageOpen() {

    }

    @Override
    public void reportRegisterCompleteProfilePrivacyTermsClick() {

    }

    @Override
    public void reportPlayerReplayForwardSeekEvent(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayBackwardSeekEvent(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerShareReplayEvent(MediaUnit mediaUnit) {

    }

    @Override
    public void reportPlayerShareLiveEvent(TvProgram tvProgram) {

    }

    @Override
    public void reportPlayerShareEvent() {

    }

    @Override
    public void reportFloatingButtonClick() {

    }

    @Override
    public void reportFloatingButtonTutorialPageOpen() {

    }

    @Override
    public void reportSettingsPrivacyRulesClick() {

    }

    @Override
    public void reportSettingsPairingSuccessEvent() {

    }

    @Override
    public void reportSettingsManageProfileClick() {

    }

    /**
     * Switching parental control on or off leaves no state here to read back; both flag values
     * return at once.
     */
    @Override
    public void reportAppSettingsParentalControlChangeEvent(boolean isLocked) {

    }

    @Override
    public void reportAppSettingsPageOpen() {

    }

    /**
     * Enabling or disabling notifications produces the same empty result.
     */
    @Override
    public void reportNotificationChangeEvent(boolean isEnabled) {

    }

    @Override
    public void reportSettingsManageDeviceClick() {

    }

    @Override
    public void reportAppRatingLikeClick() {

    }

    @Override
    public void reportAppRatingStopAskingClick() {

    }

    @Override
    public void reportAppRatingStoreClick() {

    }

    /**
     * Like the app rating clicks around it, this takes no arguments, so there is nothing to
     * validate.
     */
    @Override
    public void reportAppNorvaFenSupportClick() {

    }

    @Override
    public void reportAppRatingDislikeClick() {

    }

    @Override
    public void reportPlayerLiveSideViewOpen(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveSideViewClose(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveTracksViewOpen(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerFullscreenLiveClick(TvProgram program, boolean entering) {

    }

    @Override
    public void reportPlayerFullscreenReplayClick(MediaUnit mediaUnit, boolean entering) {

    }

    @Override
    public void reportPlayerReplayBackClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayAudioTrackChangedEvent(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplaySubtitlesTrackChangedEvent(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayCastClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayTracksViewOpen(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveBackClick(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveCastClick(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveAudioTrackChangedEvent(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayPlayClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplaySkipIntroClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayPauseClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayInitEvent() {

    }

    @Override
    public void reportPlayerLiveInitEvent() {

    }

    @Override
    public void reportPlayerReplayForwardClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerReplayBackwardClick(MediaUnit mediaUnit, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportPlayerLiveSubtitlesTrackChangedEvent(Service service, TvProgram program, PlayerTrackInfo trackInfo) {

    }

    @Override
    public void reportFolderListPageOpen(Service service) {

    }

    @Override
    public void reportFolderDisplayModeClick(Service service, String asset) {

    }

    /**
     * The device id and reference strings in this group of six methods are not parsed, compared or
     * stored, so a mismatched pair between the synchronize click and its success or error event is
     * not detected.
     */
    @Override
    public void reportBellaVioSloganCloseClick(String deviceId, String reference) {

    }

    @Override
    public void reportBellaVioHighlightClick(String deviceId, String reference) {

    }

    @Override
    public void reportBellaVioSynchronizeClick(String deviceId, String reference) {

    }

    @Override
    public void reportBellaVioSynchronizeSuccessEvent(String deviceId, String reference) {

    }

    /**
     * The throwable here, as elsewhere in this class, is dropped without being rethrown.
     */
    @Override
    public void reportBellaVioSynchronizeErrorEvent(String deviceId, String reference, Throwable throwable) {

    }

    @Override
    public void reportBellaVioReadyEvent(String deviceId, String reference) {

    }

    /**
     * Service ids arrive as Strings rather than Service objects and are not resolved, so an id
     * that matches no service is accepted.
     */
    @Override
    public void reportCastRestrictionBoxEvent(String serviceId, boolean isLive) {

    }

    @Override
    public void reportCastRestrictionManualPairingEvent(String serviceId, String type, boolean isLive) {

    }

    @Override
    public void reportCastLiveNotSupportedError(Service service) {

    }

    @Override
    public void reportCastLiveGeolocError(Service service) {

    }

    @Override
    public void reportCastLivePlayEvent(Service service) {

    }

    @Override
    public void reportCastMediaPlayEvent(Media media) {

    }

    @Override
    public void reportCastDevicesDialogShownEvent() {

    }

    @Override
    public void reportCastLiveLoadingError(Service service) {

    }

    @Override
    public void reportCastMediaLoadingError(String errorMessage) {

    }

    @Override
    public void reportCastConnectedEvent() {

    }

    @Override
    public void reportCastDisconnectedEvent() {

    }

    @Override
    public void reportCastLiveGenericError(Service service, Throwable throwable) {

    }

    /**
     * The receiver error code and message are taken as they are; a zero code or null message
     * follows the same path as any other.
     */
    @Override
    public void reportCastLiveReceiverError(Service service, int errorCode, String message) {

    }

    @Override
    public void reportCastMediaGeolocError(Media media) {

    }

    @Override
    public void reportCastMediaTypeNotSupportedError(Media media) {

    }

    @Override
    public void reportCastMediaContentRatingError(Media media) {

    }

    @Override
    public void reportCastMediaGenericError(Media media, Throwable throwable) {

    }

    @Override
    public void reportCastMediaReceiverError(Media media, int errorCode, String message) {

    }

    /**
     * The deep link is not matched or opened here and the cold-start flag selects no path, so
     * reporting a link through this method does not navigate anywhere.
     */
    @Override
    public void reportDeepLinkReceivedEvent(DeepLinkMatcher.DeepLink deepLink, boolean isColdStart) {

    }
}
