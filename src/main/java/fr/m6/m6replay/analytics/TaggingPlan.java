package fr.m6.m6replay.analytics;

import fr.m6.m6replay.analytics.feature.AccountTaggingPlan;
import fr.m6.m6replay.analytics.feature.AppRatingTaggingPlan;
import fr.m6.m6replay.analytics.feature.DeepLinkTaggingPlan;
import fr.m6.m6replay.analytics.feature.LayoutTaggingPlan;
import fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan;
import fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan;
import fr.m6.m6replay.analytics.feature.ProfileTaggingPlan;
import fr.m6.m6replay.analytics.feature.SearchTaggingPlan;
import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan;
import fr.m6.m6replay.analytics.feature.StartupTaggingPlan;
import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan;
import fr.m6.m6replay.feature.premium.data.model.Offer;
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

import java.util.Collection;
import java.util.List;

/**
 * Any class implementing this interface must provide every method declared here and in each of the
 * listed feature plans, so adding a method here means updating every implementation. The methods
 * below report events that none of those feature plans declare. Origins go through two steps:
 * addOrigins stores them in the analytics state, and reportOrigins sends what has been stored.
 * Calling reportOrigins before addOrigins therefore has nothing of that call's origins to send.
 */
public interface TaggingPlan extends TaggingPlanMarker, AccountTaggingPlan, LayoutTaggingPlan, StartupTaggingPlan,
        SubscriptionFlowTaggingPlan, AppRatingTaggingPlan, PlayerLiveTaggingPlan, PlayerReplayTaggingPlan, SearchTaggingPlan,
        DeepLinkTaggingPlan, SettingsTaggingPlan, ProfileTaggingPlan {

    /**
     * Add provided origins to analytics' state
     *
     * @param origins One or more origins
     */
    void addOrigins(String... origins);

    /**
     * Report origins stored in the application state
     */
    void reportOrigins();

    /**
     * Report geoloc start event
     */
    void reportGeolocStartEvent();

    /**
     * Report geoloc error
     *
     * @param errorCode Error code
     */
    void reportGeolocError(int errorCode);

    /**
     * Report geoloc success event
     */
    void reportGeolocEndEvent();

    /**
     * Report click on service toolbar icon
     *
     * @param service User selected service
     */
    void reportToolbarServiceClick(Service service);

    /**
     * Report click on search toolbar icon
     */
    void reportToolbarSearchIconClick();

    /**
     * Report click on profile toolbar icon
     */
    void reportToolbarProfileIconClick();

    /**
     * Report click on toolbar menu item
     *
     * @param itemName User selected toolbar menu item name
     */
    void reportToolbarMenuItemClick(String itemName);

    /**
     * Report Home page is opened (service is displayed)
     *
     * @param service Open service
     */
    void reportServiceHomePageOpen(Service service);

    /**
     * Report highlight is clicked in Home page
     *
     * @param position Highlight position
     * @param highlight Related highlight
     */
    void reportHighlightClick(int position, Highlight highlight);

    /**
     * Report folder is clicked
     *
     * @param folder Selected folder
     */
    void reportFolderClick(Folder folder);

    /**
     * Report folder list page is opened
     *
     * @param service Service in which folder list page is opened
     */
    void reportFolderListPageOpen(Service service);

    /**
     * Report folder list page is closed
     */
    void reportFolderListPageClose();

    /**
     * Report folder page is opened
     *
     * @param service Service in which folder page is opened
     * @param folder Related folder
     */
    void reportFolderPageOpen(Service service, Folder folder);

    /**
     * Report folder page overscrolling
     *
     * @param service Service in which folder page is opened
     * @param folder Related folder
     */
    void reportFolderOverscroll(Service service, Folder folder);

    /**
     * Report display mode click in folder page
     *
     * @param service Service in which folder page is opened
     * @param displayMode Display mode selected
     */
    void reportFolderDisplayModeClick(Service service, String displayMode);

    /**
     * Report program click in folder page
     *
     * @param service Service in which folder page is opened
     * @param program Program selected
     */
    void reportFolderProgramClick(Service service, Program program);

    /**
     * Report live page is opened
     *
     * @param service Service selected
     */
    void reportLivePageOpen(Service service);

    /**
     * Report premium incitement page is opened
     */
    void reportPremiumIncitementPageOpen();

    /**
     * Report My Selection settings page is opened
     */
    void reportSettingsMySelectionPageOpen();

    /**
     * Report subscribed interests are fetched in settings. The parameter is any Collection, not a
     * List, so implementations cannot rely on its order or on it being free of duplicates. Callers
     * may pass an empty collection when the user follows no interest.
     */
    void reportSettingsSubscribedInterestsFetchedEvent(Collection<Interest> subscribedInterests);

    /**
     * Report remove button is clicked on an interest in settings. The interest passed is the one
     * the user acted on, not the full list of subscribed interests.
     */
    void reportSettingsInterestRemoveClick(Interest interest);

    /**
     * Report add button is clicked on an interest in settings. Like the remove click, it carries
     * only the single interest concerned.
     */
    void reportSettingsInterestAddClick(Interest interest);

    /**
     * Report application settings page is opened
     */
    void reportAppSettingsPageOpen();

    /**
     * Report notification settings change
     *
     * @param notificationsEnabled Notifications enabled flag
     */
    void reportNotificationChangeEvent(boolean notificationsEnabled);

    /**
     * Report My Selection items clicks
     *
     * @param service Selected service
     * @param mySelectionProgram Selected My Selection program
     */
    void reportMySelectionSubscribedProgramClick(Service service, Program mySelectionProgram);

    /**
     * Report My Selection media clicks
     *
     * @param service Selected service
     * @param mySelectionMedia Selected My Selection media
     */
    void reportMySelectionSubscribedMediaClick(Service service, Media mySelectionMedia);

    /**
     * Report My Selection history media clicks
     *
     * @param service Selected service
     * @param mySelectionHistoryMedia Selected My Selection history media
     */
    void reportMySelectionHistoryMediaClick(Service service, Media mySelectionHistoryMedia);

    /**
     * Report My Selection history show all clicks
     *
     * @param service Selected service
     */
    void reportMySelectionHistoryShowAllClick(Service service);

    /**
     * Report My Selection recommended program clicks
     *
     * @param service Selected service
     * @param mySelectionRecommendedProgram Selected My Selection recommended program
     */
    void reportMySelectionRecommendedProgramClick(Service service, Program mySelectionRecommendedProgram);

    /**
     * Report My Selection recommended media clicks
     *
     * @param service Selected service
     * @param mySelectionRecommendedMedia Selected My Selection recommended media
     */
    void reportMySelectionRecommendedMediaClick(Service service, Media mySelectionRecommendedMedia);

    /**
     * Report subscribed programs are fetched
     *
     * @param subscribedPrograms Fetched subscribed programs
     */
    void reportSubscribedProgramsFetchedEvent(List<Program> subscribedPrograms);

    /**
     * Report program page is opened
     *
     * @param program Program used for detail page
     */
    void reportProgramPageOpen(Program program);

    /**
     * Report program player page is opened
     *
     * @param program Program used for player page
     */
    void reportProgramPlayerPageOpen(Program program);

    /**
     * Report program player play button is clicked
     */
    void reportPlayerPlayClick();

    /**
     * Report program player pause button is clicked
     */
    void reportPlayerPauseClick();

    /**
     * Report program player share button is clicked
     */
    void reportPlayerShareClick();

    /**
     * Report program player share button fade in
     */
    void reportPlayerShareEvent();

    /**
     * Report program player share button is clicked to share live
     *
     * @param tvProgram Share live program object
     */
    void reportPlayerShareLiveEvent(TvProgram tvProgram);

    /**
     * Report program player share button is clicked to share replay
     *
     * @param mediaUnit Share replay media unit object
     */
    void reportPlayerShareReplayEvent(MediaUnit mediaUnit);

    /**
     * Report program detail page is opened
     *
     * @param program Program used for detail page
     */
    void reportProgramDetailPageOpen(Program program);

    /**
     * Report subscribe button is clicked on a program item
     *
     * @param program Subscribed program
     */
    void reportProgramSubscriptionClick(Program program);

    /**
     * Report news program button is clicked on a program item
     *
     * @param program Program
     */
    void reportProgramNewsClick(Program program);

    /**
     * Report recommendation program button is clicked on a program item
     *
     * @param program Program
     */
    void reportProgramRecommendationClick(Program program);

    /**
     * Report unsubscribe button is clicked on a program item
     *
     * @param program Program
     */
    void reportProgramUnsubscriptionClick(Program program);

    /**
     * Report fullscreen live button is clicked
     *
     * @param tvProgram Play tv program object
     * @param playEnabled Play state
     */
    void reportPlayerFullscreenLiveClick(TvProgram tvProgram, boolean playEnabled);

    /**
     * Report fullscreen replay button is clicked
     *
     * @param mediaUnit Play replay media unit object
     * @param playEnabled Play state
     */
    void reportPlayerFullscreenReplayClick(MediaUnit mediaUnit, boolean playEnabled);

    /**
     * Report sso screen is opened
     *
     */
    void reportSSOLoginPageOpen();

    /**
     * Report pairing success message
     *
     */
    void reportSettingsPairingSuccessEvent();

    /**
     * Report pairing settings page is opened
     *
     */
    void reportSettingsPairingPageOpen();

    /**
     * Report my profile page is open
     */
    void reportSettingsProfilePageOpen();

    /**
     * Report auto pairing highlight click
     *
     * @param pairingId pairing id
     * @param playerId  player id
     */
    void reportBellaVioHighlightClick(String pairingId, String playerId);

    /**
     * Report cast dialog opened
     *
     */
    void reportCastDevicesDialogShownEvent();

    /**
     * Report cast connected
     *
     */
    void reportCastConnectedEvent();

    /**
     * Report cast pairing detected
     *
     */
    void reportCastDetectedEvent();

    /**
     * Report cast disconnected
     *
     */
    void reportCastDisconnectedEvent();

    /**
     * Report cast media success
     *
     * @param media Related Replay opened media on device
     */
    void reportCastMediaPlayEvent(Media media);

    /**
     * Report cast media loading error
     *
     * @param errorCode Error message
     */
    void reportCastMediaLoadingError(String errorCode);

    /**
     * Report cast media geoloc error
     *
     * @param media Related Replay opened media on device
     */
    void reportCastMediaGeolocError(Media media);

    /**
     * Report cast media receiver error
     *
     * @param media Related Replay opened media on device
     * @param errorCode Error code
     * @param category Error category
     */
    void reportCastMediaReceiverError(Media media, int errorCode, String category);

    /**
     * Report cast media content rating error
     *
     * @param media Related Replay opened media on device
     */
    void reportCastMediaContentRatingError(Media media);

    /**
     * Report cast media type not supported
     *
     * @param media Related Replay opened media on device
     */
    void reportCastMediaTypeNotSupportedError(Media media);

    /**
     * Report cast media generic error
     *
     * @param media Related Replay opened media on device
     * @param e exception coming from error
     */
    void reportCastMediaGenericError(Media media, Throwable e);

    /**
     * Report cast live receiver error
     *
     * @param service Related service
     * @param errorCode Error code
     * @param category Error category
     */
    void reportCastLiveReceiverError(Service service, int errorCode, String category);

    /**
     * Report cast live geoloc error
     *
     * @param service Related service
     */
    void reportCastLiveGeolocError(Service service);

    /**
     * Report cast live generic error
     *
     * @param service Related service
     * @param e exception coming from error
     */
    void reportCastLiveGenericError(Service service, Throwable e);

    /**
     * Report cast live not supported
     *
     * @param service Related service
     */
    void reportCastLiveNotSupportedError(Service service);

    /**
     * Report cast live loading error
     *
     * @param service Related service
     */
    void reportCastLiveLoadingError(Service service);

    /**
     * Report cast live success
     *
     * @param service Related service
     */
    void reportCastLivePlayEvent(Service service);

    /**
     * Report cast restriction box displayed
     *
     * @param restrictionType Cast restriction type
     * @param hasWhitelist    Media with/without whitelist
     */
    void reportCastRestrictionBoxEvent(String restrictionType, boolean hasWhitelist);

    /**
     * Report player fullscreen
     *
     * @param fullscreenEnabled Fullscreen state
     */
    void reportPlayerFullscreenEvent(boolean fullscreenEnabled);

    /**
     * Report player fullscreen initiated by a user click.
     *
     * @param fullscreenEnabled Fullscreen state
     */
    void reportPlayerFullscreenClick(boolean fullscreenEnabled);

    /**
     * Report media info button is clicked in player
     */
    void reportPlayerInfoClick();

    /**
     * Report cast manual pairing displayed
     *
     * @param restrictionType Cast restriction type
     * @param hostName        Related manual pairing host name
     * @param hasWhitelist    Media with/without whitelist
     */
    void reportCastRestrictionManualPairingEvent(String restrictionType, String hostName, boolean hasWhitelist);

    /**
     * Report App Rating stop asking click
     *
     */
    void reportAppRatingStopAskingClick();

    /**
     * Report media big play button is clicked in player
     */
    void reportPlayerBigPlayButtonClick();

    /**
     * Report cast state when player opens
     */
    void reportPlayerCastStartEvent();

    /**
     * Report player fullscreen_cast initiated by a user click.
     *
     * @param fullscreenEnabled Fullscreen state
     */
    void reportPlayerFullscreenCastClick(boolean fullscreenEnabled);

    /**
     * Report the live player being set up, before a service is known
     */
    void reportPlayerLiveInitEvent();

    /**
     * Report the start of a live
     *
     * @param service Service of the live, or null when unknown
     */
    void reportPlayerLiveStartEvent(Service service);

    /**
     * Report a change of the program on air during a live
     *
     * @param service   Service of the live, or null when unknown
     * @param eStatInfo eStat data of the new program, or null
     * @param tvProgram The program now on air
     */
    void reportPlayerLiveProgramChangedEvent(Service service, EStatInfo eStatInfo, TvProgram tvProgram);

    /**
     * Report an error that stopped a live
     */
    void reportPlayerLiveError(Service service, MediaPlayerError error);

    /**
     * Report a live that fell back to another player after an error
     */
    void reportPlayerLiveFallback(Service service, MediaPlayerError error);

    /**
     * Report the start of a service's playlist
     */
    void reportPlayerPlaylistStartEvent(Service service);

    /**
     * Report the replay player being set up, before a media unit is known
     */
    void reportPlayerReplayInitEvent();

    /**
     * Report the start of a replay
     *
     * @param service   Service of the media, or null when unknown
     * @param mediaUnit The media unit played
     * @param isShow    Fullscreen state when the replay starts
     */
    void reportPlayerReplayStartEvent(Service service, MediaUnit mediaUnit, boolean isShow);

    /**
     * Report an error that stopped a replay
     */
    void reportPlayerMediaError(MediaUnit mediaUnit, MediaPlayerError error);

    /**
     * Report a replay that fell back to another player after an error
     */
    void reportPlayerMediaFallback(MediaUnit mediaUnit, MediaPlayerError error);

    /**
     * Report a click on a recommended video of the end screen
     */
    void reportPlayerEndScreenVideoRecommendationClick(MediaUnit mediaUnit, Media recommendedMedia);

    /**
     * Report a click on the end screen's full screen credits
     */
    void reportPlayerEndScreenFullscreenCreditsClick(MediaUnit mediaUnit, Media credits);

    /**
     * Report auto pairing slogan close
     *
     * @param pairingId pairing id
     * @param playerId  player id
     */
    void reportBellaVioSloganCloseClick(String pairingId, String playerId);

    /**
     * Report auto pairing ready
     *
     * @param pairingId pairing id
     * @param playerId  player id
     */
    void reportBellaVioReadyEvent(String pairingId, String playerId);

    /**
     * Report auto pairing synchronize success
     *
     * @param pairingId pairing id
     * @param playerId  player id
     */
    void reportBellaVioSynchronizeSuccessEvent(String pairingId, String playerId);

    /**
     * Report auto pairing synchronize error
     *
     * @param pairingId pairing id
     * @param playerId  player id
     * @param e         error while synchronizing
     */
    void reportBellaVioSynchronizeErrorEvent(String pairingId, String playerId, Throwable e);

    /**
     * Report auto pairing synchronize
     *
     * @param pairingId  pairing id
     * @param playerName player name
     */
    void reportBellaVioSynchronizeClick(String pairingId, String playerName);

    /**
     * Report settings subscriptions page is opened
     */
    void reportSettingsSubscriptionsPageOpen();

    /**
     * Report settings subscriptions manage button is clicked
     *
     * @param offer Offer that the user is about to subscribe or unsubscribe
     */
    void reportSettingsSubscriptionsManageClick(Offer offer);

    /**
     * Report edit profile button is clicked
     */
    void reportSettingsEditProfilePageOpen();

    /**
     * Report a bundle bitmap load error
     *
     * @param bundleName Bundle name
     * @param cached indicates if the bitmap was cached or not
     * @param width Bitmap width
     */
    void reportBundleBitmapLoadError(String bundleName, boolean cached,int width);

    /**
     * Report floating button is clicked
     */
    void reportFloatingButtonClick();

    /**
     * Report floating button tutorial page is opened
     */
    void reportFloatingButtonTutorialPageOpen();

    /**
     * Report data collection success
     */
    void reportDataCollectionSuccessEvent(String purposeType);

    /**
     * Report data collection error
     */
    void reportDataCollectionErrorEvent(String purposeType, Throwable error);

    /**
     * Report parental control setting change in application settings. The flag is the state after
     * the change, in the same way as reportNotificationChangeEvent.
     */
    void reportAppSettingsParentalControlChangeEvent(boolean parentalControlEnabled);

    /**
     * Report session report error. The error code is passed through as a plain int, so
     * implementations should not expect it to be limited to a known set of values.
     */
    void reportSessionReportError(int errorCode);

    /**
     * Report session fetch error. It takes the same int error code form as
     * reportSessionReportError, and the two are kept apart so each failure is tagged separately.
     */
    void reportSessionFetchError(int errorCode);
}
