/*
 * Controls playback of one live unit. It builds the stream request from the unit's URI and asset
 * protection, and adds live tagging and, when profiles are enabled, a heartbeat session to the
 * player components. A unit-status check is refreshed by onPrepared and start and stopped by pause
 * and onRelease; when it reports the unit invalid, the stream is reloaded through a new
 * LiveMediaItem. A playback error either restarts the unit as a fallback or shows an error screen,
 * and both paths are tagged. The request given at construction is read when components are created
 * and then cleared.
 */
package app.player.ads;

import fr.m6.m6replay.helper.session.SessionErrorType;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.item.LiveMediaItem;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;
import fr.m6.m6replay.util.Origin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;
import app.config3.RemoteConfig;
import app.layout.factory.LiveUnitProvider;
import app.layout.factory.PlayerStateListener;
import app.live.LiveUnitStatus;
import app.media.loader.LiveProgramRequest;
import app.media.loader.LiveProgramSource;
import app.media.loader.MediaLoader;
import fr.m6.m6replay.CommonApplication;
import fr.m6.m6replay.helper.session.SessionManagerFactory;
import heartbeat.HeartbeatApi;
import heartbeat.HeartbeatSessionManager;
import heartbeat.LiveHeartbeatSessionManager;
import android.text.TextUtils;
import toothpick.Toothpick;
import app.player.heartbeat.PlaybackHeartbeatTracker;
import app.player.overlay.PlayerOverlay;
import app.player.plugin.PluginAttachable;
import app.player.view2.LiveUnitControl;
import app.playback.content.LiveDrmMetaData;
import device.identity.StrategyProvider;
import resource.MediaRequest;
import fr.m6.m6replay.media.player.Resource;
import navigation.NavigationTarget;
import tagging.TaggingPlanSet;
import com.npaw.youbora.lib6.plugin.Plugin;

public final class LivePlayer extends BasePlaybackController {
    /**
     * Consulted only in createComponents, to decide whether a heartbeat session is built.
     */
    public final RemoteConfig connectivity;
    /**
     * Attached to the session info on each start when both are present; when it is null, nothing
     * is attached.
     */
    public final Plugin heartbeat;
    /**
     * Holds the session id cached ahead of playback; it is cleared at the end of createComponents,
     * so at most one heartbeat session reuses that id.
     */
    public LiveProgramRequest pendingMedia;
    public final Origin origin;
    /**
     * Built for the unit's service with two minutes in milliseconds (120000) and the asset
     * protection.
     */
    public final LiveUnitStatus refreshTimer;
    public final PlayableLiveUnit unit;

    public LivePlayer(SplashDescriptor splash, PlayableLiveUnit liveUnit, LiveProgramRequest request, Plugin youboraPlugin, Origin origin, RemoteConfig profileEnableChecker, Asset.Protection protection) {
        super(splash);
        this.unit = liveUnit;
        this.pendingMedia = request;
        this.heartbeat = youboraPlugin;
        this.origin = origin;
        this.connectivity = profileEnableChecker;
        // Reloads the live stream when the periodic check reports the unit as no longer valid.
        this.refreshTimer = new LiveUnitStatus(liveUnit.getService(), TimeUnit.MINUTES.toMillis(2), protection) {
            @Override
            public final void onUpdate(Boolean result) {
                // Only a false result reloads; a true or null result leaves the current stream
                // playing.
                if (result == Boolean.FALSE) {
                    MediaPlayer player = LivePlayer.this.getMediaPlayer();
                    // With no attached media player there is nothing to reload, so the update is
                    // dropped.
                    if (player != null) {
                        // The reload goes through a new LiveMediaItem for the same service and
                        // origin, not through this controller's restart.
                        player.load(new LiveMediaItem(LivePlayer.this.unit.getService(), LivePlayer.this.origin));
                    }
                }
            }
        };
    }

    @Override
    public final void onStatusChanged(PlayerState state, PlayerState.Status status) {
        // The base class sees every status change first; only the ERROR status adds live-specific
        // handling here.
        super.onStatusChanged(state, status);
        if (status == PlayerState.Status.ERROR) {
            MediaPlayerError.PlayerError error = new MediaPlayerError.PlayerError(state.getError());
            // When isPlaybackReady accepts the failing source for this unit, the error is tagged
            // as a fallback and the unit is restarted, and no error screen is shown.
            if (isPlaybackReady(state.getSource(), this.unit)) {
                TaggingPlanSet.INSTANCE.reportPlayerLiveFallback(this.unit.getService(), error);
                restart(this.unit);
                return;
            }
            // Otherwise the error is shown and tagged as a live error.
            showError(error);
            TaggingPlanSet.INSTANCE.reportPlayerLiveError(this.unit.getService(), error);
        }
    }

    @Override
    public final Class<? extends PlayerOverlay<MediaRequest>> getPlayerClass() {
        return this.unit.getAssetUnit().getPlayerComponentClass();
    }

    @Override
    public final Service getService() {
        return this.unit.getService();
    }

    @Override
    public final Resource getResource() {
        LiveDrmMetaData liveDrmMetaData;
        // DRM metadata is attached only when the service has a channel code; with no code, the
        // request carries null metadata.
        String c = Service.channelCodeOf(this.unit.getService());
        if (c != null) {
            liveDrmMetaData = new LiveDrmMetaData(c);
        } else {
            liveDrmMetaData = null;
        }
        // Live requests always start at position 0. The software flag is true only for SOFTWARE
        // protection, and the DRM URL comes straight from the unit's asset.
        MediaRequest request = new MediaRequest(this.unit.getUri(), 0, liveDrmMetaData, this.unit.getAsset().protection == Asset.Protection.SOFTWARE, this.unit.getAsset().drmUrl);
        return request;
    }

    @Override
    public final void onPrepared() {
        super.onPrepared();
        // The status check is refreshed both here and in start, and it is stopped by pause and
        // onRelease.
        this.refreshTimer.refresh();
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // Stops the status check so that no reload is triggered after release.
        this.refreshTimer.stop();
    }

    @Override
    public final void onError(SessionErrorType error) {
        // Session errors are converted to the media player error form and tagged before the base
        // class handles them.
        TaggingPlanSet.INSTANCE.reportPlayerLiveError(this.unit.getService(), error.toMediaPlayerError());
        super.onError(error);
    }

    @Override
    public final void pause() {
        super.pause();
        // A paused live stream is not checked; start refreshes the check again.
        this.refreshTimer.stop();
    }

    @Override
    public final void start() {
        PluginAttachable pluginAttachable;
        // The plugin is attached only when both it and the session info are present; if either is
        // null, the step is skipped.
        if (!(this.heartbeat == null || (pluginAttachable = getSessionInfo()) == null)) {
            pluginAttachable.attachPlugin(this.heartbeat);
        }
        // The start event is tagged only when a context is available.
        if (getContext() != null) {
            TaggingPlanSet.INSTANCE.reportPlayerLiveStartEvent(this.unit.getService());
        }
        super.start();
        // Refreshed after the base start, so the check covers the started stream.
        this.refreshTimer.refresh();
    }

    @Override
    public final void openAd() {
        // Both the host and the player must be present. The host is then used as a MediaController
        // to show the LiveUnitControl, which UnitAttachConsumer fills with this unit.
        NavigationTarget navigationTarget = getHost();
        Player<MediaRequest> player = getPlayer();
        if (navigationTarget != null && player != null) {
            ((MediaController) navigationTarget).showControl(LiveUnitControl.class, this, player, new UnitAttachConsumer(this));
        }
    }

    @Override
    public final List<PlayerStateListener> createComponents() {
        List<PlayerStateListener> components = new ArrayList<>();
        // The layouts for this service and unit come first; the heartbeat tracker, when built, is
        // added after them.
        components.addAll(LiveUnitProvider.INSTANCE.getLiveLayouts(this.unit.getService(), this.unit));
        if (getCurrentMedia() != null) {
            components.addAll(new ArrayList<>());
        }
        // A heartbeat session needs profiles enabled in the config, a channel code for the service
        // and an identity that is an AuthenticationUserInfoBase; if any is missing, only the
        // layouts are returned.
        if (this.connectivity.isProfilesEnabled()) {
            AuthenticationInfo identity = StrategyProvider.INSTANCE.getIdentity();
            String channelCode = Service.channelCodeOf(this.unit.getService());
            if (channelCode != null && (identity instanceof AuthenticationUserInfoBase)) {
                LiveProgramRequest pendingRequest = this.pendingMedia;
                AuthenticationUserInfoBase authenticationUser = (AuthenticationUserInfoBase) identity;
                String uri = this.unit.getUri().toString();
                String uid = authenticationUser.getUid();
                // The session goes through the heartbeat API of the application scope; no programme id is known here.
                HeartbeatApi heartbeatApi = Toothpick.openScope(CommonApplication.getInstance()).getInstance(SessionManagerFactory.class).getHeartbeatApi();
                // A missing service code becomes an empty string, while the channel code is
                // already known to be non-null here.
                String serviceCode = Service.codeOf(this.unit.getService());
                HeartbeatSessionManager source = new LiveHeartbeatSessionManager(serviceCode != null ? serviceCode : "", channelCode, null, uid, authenticationUser.getAuthenticationType().getIdentifier(), uri, heartbeatApi);
                // The view's session, opened ahead by LiveMediaItem through the request: its views
                // go under it, as VodPlaybackController does for a video's.
                if (pendingRequest != null && !TextUtils.isEmpty(pendingRequest.cachedValue)) {
                    source.setSessionId(pendingRequest.cachedValue);
                }
                // The session is started before its error listener is set to this controller and
                // before the tracker wraps it.
                source.start();
                source.setErrorListener(this);
                components.add(new PlaybackHeartbeatTracker(source));
            }
        }
        // Cleared whether or not a session was built, so a later call never reuses the cached
        // session id.
        this.pendingMedia = null;
        return components;
    }

    @Override
    public final void clearView() {
        NavigationTarget navigationTarget = getHost();
        // Without a host there are no controls to hide.
        if (navigationTarget != null) {
            ((MediaController) navigationTarget).hideControls();
        }
    }
}
