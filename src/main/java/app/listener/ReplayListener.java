/*
 * Gathers the app's event callbacks into one type by extending nineteen other callback interfaces
 * and declaring further void methods of its own. An event source holds a ReplayListener and calls
 * the method that matches what happened, passing the Service, Program, Media, Bag, offer or user
 * objects involved. Since each method returns void, any effect comes from the implementation's own
 * side effects. NoOpReplayListener implements it with empty bodies and serves as a base for
 * selective overriding.
 */
package app.listener;

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.search.model.RecentSearch;
import fr.m6.m6replay.media.ad.AdType;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Bookmark;
import com.obnomex.component.layout.model.Action;
import com.obnomex.component.layout.model.Bag;
import fr.m6.m6replay.analytics.model.PlayerTrackInfo;
import fr.m6.m6replay.feature.profiles.data.model.Profile;

import account.GigyaUserInfo;
import com.sollevia.gigya.SocialProvider;

import app.account.MessageDisplay;
import app.events.DeepLinkCallback;
import app.events.ErrorTrackingCallback;
import app.events.ExtendedBagTrackingCallback;
import app.events.IndexCallback;
import app.events.ItemTrackingCallback;
import app.events.LayoutCallback;
import app.events.LifecycleCallback;
import app.events.PlayerCallback;
import app.events.ProfileCallback;
import app.events.ReplayPlayerCallback;
import app.events.SearchHistoryCallback;
import app.events.ShareCallback;
import app.events.SplashCallback;
import app.events.SubscriptionListener;
import app.events.TrackingCallback;
import app.events.ValueCallback;
import app.events.AdCallback;
import events.AdEventListener;

import java.util.Collection;
import java.util.List;

/**
 * A class implementing ReplayListener must give a body to each abstract method of the nineteen
 * parent interfaces as well as to those declared below. A method declared here and in a parent
 * with the same signature counts once, so a single body satisfies both.
 */
public interface ReplayListener extends MessageDisplay,
        AdEventListener, LayoutCallback, SplashCallback, SubscriptionListener,
        TrackingCallback, LifecycleCallback, PlayerCallback, ReplayPlayerCallback,
        ExtendedBagTrackingCallback, ItemTrackingCallback, AdCallback, IndexCallback,
        ErrorTrackingCallback, SearchHistoryCallback, DeepLinkCallback, ShareCallback,
        ProfileCallback, ValueCallback {

    void onBufferingStarted();

    void onProgramPlaybackStarted(Program program);

    void onServiceSelected(Service service);

    void onPageViewed(String pageId, String url);

    void onMuteChanged(boolean isMute);

    void onServiceRefreshed(Service service);

    void onSessionStarted();

    void onPlaybackResumed();

    void onMediaPlayStarted(Media media);

    void onProgressUpdated(int offset);

    void onProgramPlaybackEnded(Program program);

    void onServiceOpened(Service service);

    void onPlaybackPaused();

    void onSearchQuerySubmitted(String query);

    /**
     * Receives the Throwable itself rather than only its message, so an implementation can read
     * the stack trace and cause chain.
     */
    void onErrorLogged(String error, Throwable tr);

    void onAppBackgrounded();

    /**
     * The second argument is named url here and action in NoOpReplayListener. Parameter names are
     * not part of a Java signature, so its meaning comes from the caller, not from either name.
     */
    void onServiceAction(Service service, String url);

    /**
     * Accepts any Collection, so a caller may pass a List or a Set. An implementation must not
     * assume order or index access.
     */
    void onInterestsUpdated(Collection<Interest> interests);

    void onPlaybackCompleted();

    void onDismissed();

    void onInterestSelected(Interest interest);

    void onSeekStarted();

    void onLoadFailed(String pageId, String url, Throwable exception);

    void onProgramFavoriteToggled(Program program);

    /**
     * Declared with varargs, so a caller may pass no tags, several Strings, or a String[]
     * directly. The implementation receives an array in every case: possibly empty, or null if a
     * null array is passed explicitly.
     */
    void onTagsTracked(String... tags);

    void onServiceItemClicked(Service service, int position, String title);

    void onFolderOpened();

    void onScreenShown();

    void onPlayerReleased();

    void onProgramShared(Program program);

    void onMediaError(Media media, Throwable exception);

    void onLoginCompleted();

    void onInterestRemoved(Interest interest);

    void onServiceFavoriteToggled(Service service);

    void onFolderAdded(Service service, Folder folder);

    void onMediaShared2(Media media);

    void onMediaDownloadStarted(Media media);

    void onCastStarted();

    void onCastEnded();

    void onMediaAddedToList(Service service, Media media);

    void onMediaUnitPlayStarted(MediaUnit mediaUnit);

    void onEventTracked(String category, String action);

    void onServiceLoaded(Service service);

    void onSubscriptionStarted();

    void onServiceLoadFailed(Service service, Throwable exception);

    void onLogout();

    void onProgramViewed(Service service, Program program);

    void onFullscreenChanged(boolean isFullscreen);

    /**
     * It has no parameters and a name different from the onAdStarted forms, so it is never chosen
     * for a call to onAdStarted, and the reverse holds too.
     */
    void onAdStarted2();

    void onNetworkStateChanged(boolean isConnected);

    void onFolderRemoved(Folder folder);

    void onPictureInPictureChanged(boolean isInPictureInPictureMode);

    void onTutorialDismissed();

    void onTvProgramSelected(TvProgram program);

    void onServiceSubscribed(Service service);

    void onRecordingStarted();

    void onServiceUnsubscribed(Service service);

    void onPageNavigated(String id);

    /**
     * Typed as a List, so an implementation may rely on order and index access, unlike
     * onInterestsUpdated.
     */
    void onProgramsListed(List<Program> programs);

    void onUserActionTracked(String category, String action);

    void onServiceShared(Service selectedService);

    void onScreenTracked(String screenId, String name);

    /**
     * Overloaded by a form that adds an origin page String. Java picks the overload from the
     * argument list at compile time, so implementing one form does not handle calls to the other.
     */
    void onOfferSelected(SubscribableOffer productDetails);

    void onContentTracked(String itemId, String name);

    void onMessageShown(String id);

    void onDownloadCompleted();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void onRefresh();

    void onProgramDownloaded(Program program);

    void onBackPressed();

    void onHighlightSelected(int position, Highlight highlight);

    void onSignOut();

    void onServiceDetached(Service service);

    void onProgramSelected(Service service, Program program);

    void onProgramUnselected(Program program);

    void onMediaSelected(Service service, Media media);

    void onVisibilityChanged(boolean visible);

    void onSearchOpened();

    void onMediaFavoriteToggled(Media media);

    void onProgramAdded(Program program);

    void onMediaRemoved(Service service, Media media);

    void onProgramRemoved(Service service, Program program);

    void onMediaProgressChanged(Media media, int progress, String mediaId);

    void onFolderSelected(Service service, Folder folder);

    void onPlayerErrorTracked(String id, String name, MediaPlayerError error);

    /**
     * The amount is a primitive long and cannot be null. onUpgradeStarted has the same parameter
     * types in the same order.
     */
    void onOfferUpgradeSelected(SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo upgradableFrom, SubscribableOffer offer, long amount, String id, String source);

    void onBookmarkClicked(Layout layout, Block block, Item item, Bookmark bookmark);

    void onInBootstrap(int count);

    void onPlayerErrorShown(String id, String name, MediaPlayerError error);

    void onSectionTracked(String screen);

    void onOfferShown(SubscribableOffer offer, String source);

    void onMessageDismissed(String id);

    void onAdImpression(GigyaUserInfo userInfo);

    void onStateReset();

    void onLayoutItemAction(Layout layout, Block block, Item item, Action action);

    /**
     * The last parameter is a boxed Long, so it may be null. An implementation must check it
     * before unboxing, or it will throw NullPointerException.
     */
    void onBagMuted(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration);

    void onAdClose();

    void onBagUnmuted(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration);

    void onAppLaunchDismissed();

    void onBagBuffered(String viewId, String layoutId, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration);

    void onItemRemoved(String id, String source, Bag bag);

    void onCastPaused();

    void onAdRequested();

    void onAdLoadFailed();

    void onPlayerReady();

    /**
     * viewedDuration is a boxed Long like playedDuration elsewhere and carries the same null risk.
     */
    void onItemViewed(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long viewedDuration);

    void onSettingsOpened();

    void onSettingsClosed();

    void onProgramClicked(String source, Program program);

    void onOnboardingShown();

    void onOnboardingCompleted();

    void onMediaUnitProgress(MediaUnit unit, PlayerTrackInfo trackInfo, Long playedDuration);

    void onConsentShown();

    void onItemUnfavorited(String id, String source, Bag bag, Long playedDuration);

    /**
     * A single callback covers both outcomes through the success flag, so an implementation should
     * branch on the flag rather than assume the change took effect.
     */
    void onProfileTypeChanged(boolean success, Profile.Type accountType);

    void onConsentAccepted();

    void onConsentRefused();

    void onItemTapped(String id, String source, Bag bag, PlayerTrackInfo trackInfo, Long playedDuration);

    // The events below are those of the legacy Google Analytics plan (AbstractTrackingPlan).

    void onAccountUpdated(GigyaUserInfo user);

    /**
     * Takes an AdType like onAdStarted(AdType) but is a separate method, so an implementation that
     * treats both the same must route both to shared code.
     */
    void onAdPlaybackStarted(AdType type);

    void onAutoLoginError();

    void onAutoLoginSuccess(GigyaUserInfo user);

    void onBellaVioHighlightClicked(String operatorName, String boxType);

    void onBellaVioIncitementClosed(String operatorName, String boxType);

    void onBellaVioReadyToPair(String operatorName, String boxType);

    void onBellaVioSynchronizeClicked(String operatorName, String boxType);

    /**
     * Carries a Throwable alongside the operator and box Strings. An implementation that logs it
     * keeps the stack trace.
     */
    void onBellaVioSynchronizeError(String operatorName, String boxType, Throwable throwable);

    void onBellaVioSynchronizeSuccess(String operatorName, String boxType);

    void onBoxDataCollectionSuccess(String operatorName);

    void onBoxPairingSuccess();

    void onBririToPageShown();

    void onCastConnected();

    void onCastDevicesPopupShown();

    void onCastLiveGenericError(Service service, Throwable e);

    void onCastLiveGeolocError(Service service);

    void onCastLiveLoadingError(Service service);

    void onCastLiveNotCastableError(Service service);

    /**
     * The failure arrives as an int code plus a message String, with no fixed range, so an
     * implementation should accept any int.
     */
    void onCastLiveReceiverError(Service service, int receiverCode, String receiverMessage);

    void onCastLiveStarted(Service service);

    void onCastMediaCsaError(Media media);

    void onCastMediaFullscreenClicked(boolean fullscreen);

    void onCastMediaGeolocError(Media media);

    /**
     * The other onCastMedia error callbacks receive a Media, but this one receives only an id
     * String, so an implementation that needs the Media must look it up.
     */
    void onCastMediaLoadingError(String mediaId);

    void onCastMediaNotCastableError(Media media);

    void onCastMediaReceiverError(Media media, int receiverCode, String receiverMessage);

    void onClick(String menuItem);

    void onCompleteProfilePageShown();

    void onDeleteRecentSearch(RecentSearch search);

    void onDislikeAppClicked();

    void onDisplayModeClicked(Service service, String mode);

    void onDownloadAppClicked();

    void onEmailRegisterClicked();

    void onFloatingButtonClosed();

    void onFloatingButtonFolderClicked(Folder folder);

    void onFloatingButtonFolderListShown(Service service);

    void onFloatingButtonTutorialPageShown();

    void onFolderOverscrolled(Service service, Folder folder);

    void onFolderPageShown(Service service, Folder folder);

    void onFolderSectionAppropriated();

    void onFullscreenToggled(boolean fullscreen);

    void onHighlightClicked(int position, Highlight highlight);

    void onHint();

    void onInterestAdded(Interest interest);

    void onLikeAppClicked();

    void onLivePageShown(Service service);

    void onLivePlaybackStarted(Service service);

    void onLiveProgramChanged(Service service, TvProgram tvProgram);

    /**
     * onRegistered takes the same GigyaUserInfo and SocialProvider pair. They are separate
     * methods, and each needs its own handling.
     */
    void onLoggedIn(GigyaUserInfo user, SocialProvider provider);

    void onLoginPageShown();

    void onManageSubscriptionsClicked(SubscribableOffer offer);

    void onNewSearchHistoryShown();

    void onOfferTypeSubscribed(SubscribableOffer offer);

    void onPlayButtonClicked();

    void onPlayOnStartClicked();

    void onPlayVideoClicked();

    void onPlaylistPlaybackStarted(Service service);

    /**
     * The price is a primitive long with its currency code as a separate String. An implementation
     * must keep the two together when recording or displaying them.
     */
    void onPremiumConditionsPageShown(SubscribableOffer offer, long price, String priceCurrencyCode, Origin origin);

    void onPremiumLoggedInConfirmationPageShown(SubscribableOffer offer, String label);

    void onPremiumLoggedOutConfirmationPageShown(SubscribableOffer offer, String label);

    void onPremiumPackPageShown(SubscribableOffer offer, String label, Origin origin);

    void onPremiumSubscriptionIncitementPageShown();

    void onPrivacyTermsClicked();

    void onProgramDetailShown(Program program);

    void onProgramNewsClicked(Program program);

    void onProgramPageRecommendedProgramClicked(Program program);

    void onProgramPageShown(Program program);

    void onProgramPageWithPlayerShown(Program program);

    void onProgramSubscriptionClicked(Program program);

    void onPurchaseOfferFailed();

    void onPurchaseOfferSuccess();

    void onRecentSearchClicked(RecentSearch search);

    void onRecommendedProgramClicked(Service service, Program program);

    void onRegisterClicked();

    void onRegisterFlowCompleted(GigyaUserInfo user);

    void onRegisterPageShown();

    void onRegisterQualificationPageShown();

    void onRegistered(GigyaUserInfo user, SocialProvider provider);

    /**
     * The success flag lets one method report both outcomes, so an implementation should test it
     * rather than assume playback began.
     */
    void onReplayPlaybackStarted(Service service, MediaUnit mediaUnit, boolean success);

    void onResetPassword();

    void onSearchMostWatchedProgramOpened(Program program);

    void onSearchPageShown();

    void onSearchRecommendedMediaOpened(Media media);

    void onSearchSucceeded();

    void onSearchTopDayMediaOpened(Media media);

    void onSendMailToSupportClicked();

    void onServiceHomePageShown(Service service);

    void onServiceIconClicked(Service service);

    void onSessionResumed();

    void onSessionStopped();

    void onSettingsAppSettingsPageShown();

    void onSettingsBoxPairingPageShown();

    void onSettingsEditProfilePageShown();

    void onSettingsMySelectionPageShown();

    void onSettingsProfilePageShown();

    void onSettingsResetPasswordPageShown();

    void onSettingsSubscriptionsPageShown();

    void onShareMediaFailed(Media media, Throwable e);

    void onShareMediaSucceeded(Media media);

    void onShareTvProgramClicked(TvProgram tvProgram);

    void onSignOutClicked();

    void onSsoIspChoicePageShown();

    void onStopAskingForRatingClicked();

    void onToggleChanged(boolean checked);

    void onToolbarConnectionIconClicked();

    void onUnitPlayConfigurationShared(MediaUnit mediaUnit);

    /**
     * Adding a method anywhere in this interface without a default body forces NoOpReplayListener
     * and every other concrete implementation to add a body, or they stop compiling.
     */
    void onVoiceSearchClicked();
}
