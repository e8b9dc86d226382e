package app.listener;

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;

import app.account.MessageDisplay;
import app.devices.DevicesRepository;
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
 * Gathers the app's callback interfaces into one type and adds further events. None of them has a
 * default body here, so an implementation must supply every method; NoOpReplayListener does this
 * with empty bodies. Implementations may rename parameters (isMute here, muted there) with no
 * effect, because Java matches overrides by signature only.
 */
public interface ReplayListener extends MessageDisplay,
        AdEventListener, LayoutCallback, SplashCallback, SubscriptionListener,
        TrackingCallback, LifecycleCallback, PlayerCallback, ReplayPlayerCallback,
        ExtendedBagTrackingCallback, ItemTrackingCallback, AdCallback, IndexCallback,
        ErrorTrackingCallback, SearchHistoryCallback, DeepLinkCallback, ShareCallback,
        ProfileCallback, ValueCallback, DevicesRepository {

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

    void onErrorLogged(String error, Throwable tr);

    void onAppBackgrounded();

    void onServiceAction(Service service, String url);

    /**
     * NoOpReplayListener declares this final, so its subclasses cannot receive it.
     */
    void onInterestsUpdated(Collection<Interest> interests);

    void onPlaybackCompleted();

    void onDismissed();

    void onInterestSelected(Interest interest);

    void onSeekStarted();

    void onLoadFailed(String pageId, String url, Throwable exception);

    void onProgramFavoriteToggled(Program program);

    /**
     * A call with no tags passes an empty array.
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

    /**
     * This is a separate method from onMediaShared in the extended interfaces.
     */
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
     * This is a separate method from onAdStarted(AdType).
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
     * NoOpReplayListener declares this final, so its subclasses cannot receive it.
     */
    void onProgramsListed(List<Program> programs);

    void onUserActionTracked(String category, String action);

    void onServiceShared(Service selectedService);

    void onScreenTracked(String screenId, String name);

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
}
