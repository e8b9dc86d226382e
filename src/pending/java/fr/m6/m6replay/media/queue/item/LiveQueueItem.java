/*
 * Queue item that plays a live channel. It builds the live URI resource, with DRM metadata taken
 * from the channel code, and shows the live control. It reports live start, error and fallback
 * events. Its reporters come from consented live factories, plus a session reporter for
 * authenticated users. A playability task runs from start or resume until pause or cleanUp, and
 * replays the live media item when it reports false. A playback error either starts a fallback or
 * shows the error.
 */
package fr.m6.m6replay.media.queue.item;

import com.npaw.youbora.lib6.plugin.Plugin;

import tagging.TaggingPlanSet;
import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.feature.heartbeat.SessionAuthenticationProvider;
import fr.m6.m6replay.helper.session.LiveSession;
import fr.m6.m6replay.helper.session.LiveSessionManager;
import fr.m6.m6replay.helper.session.SessionManager;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.component.PlayerComponent;
import fr.m6.m6replay.media.control.LiveControl;
import fr.m6.m6replay.media.helper.LivePlayabilityAutoUpdateTask;
import fr.m6.m6replay.media.model.LiveDrmMetaData;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.player.Resource;
import fr.m6.m6replay.media.player.UriResource;
import fr.m6.m6replay.media.player.plugin.youbora.YouboraControlPlugin;
import fr.m6.m6replay.media.reporter.LiveReporterCreator;
import fr.m6.m6replay.media.reporter.LiveReporterFactory;
import fr.m6.m6replay.media.reporter.Reporter;
import fr.m6.m6replay.media.reporter.session.SessionReporter;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;
import fr.m6.m6replay.util.Origin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LiveQueueItem extends AbstractPlayerQueueItem {

    private PlayableLiveUnit mLiveUnit;
    private LiveSession mInitialSession;
    private Plugin mYoubora;
    private Origin mOrigin;
    private LivePlayabilityAutoUpdateTask mLivePlayabilityAutoUpdateTask;

    public LiveQueueItem(SplashDescriptor splashDescriptor,
                         PlayableLiveUnit liveUnit,
                         LiveSession initialSession,
                         Plugin youbora,
                         Origin origin,
                         Asset.Protection protection) {
        super(splashDescriptor);
        mLiveUnit = liveUnit;
        // Passed to the first LiveSessionManager built in createReporters, then cleared.
        mInitialSession = initialSession;
        mYoubora = youbora;
        mOrigin = origin;

        // Built with a two-minute interval (120000 ms); start and resume pass the task's own delay
        // field.
        mLivePlayabilityAutoUpdateTask = new LivePlayabilityAutoUpdateTask(liveUnit.service, TimeUnit.MINUTES.toMillis(2), protection) {
            @Override
            public void onUpdate(Object data) {
                // Only a false result reloads the stream, using a live media item rebuilt from the
                // service and origin; without a media player nothing happens.
                if (data == Boolean.FALSE) {
                    MediaPlayer mediaPlayer = getMediaPlayer();
                    if (mediaPlayer != null) {
                        mediaPlayer.play(MediaTrackExtKt.createLiveMediaItem(mLiveUnit.service, mOrigin));
                    }
                }
            }
        };
    }

    @Override
    public void attachControl() {
        MediaPlayerController controller = getController();
        Player<UriResource> player = getPlayer();
        if (controller != null && player != null) {
            // The control is shown only when both a controller and a player exist; this::onClosed
            // is given as the close callback.
            controller.showControl(LiveControl.class, this, player, this::onClosed);
        }
    }

    @Override
    public void detachControl() {
        MediaPlayerController controller = getController();
        if (controller != null) {
            controller.hideControl();
        }
    }

    @Override
    public void onStateChanged(PlayerState playerState, PlayerState.Status status) {
        // Base state handling runs first, then the error branch.
        super.onStateChanged(playerState, status);
        // Status reporting a playback error
        if (status.ordinal() == 11) {
            MediaPlayerError.PlayerError error = new MediaPlayerError.PlayerError(playerState.getError());
            // Errors that allow a fallback are reported as a fallback and start the fallback path;
            // any other error is shown and reported as a live error.
            if (isFallbackableError(playerState.getError(), mLiveUnit)) {
                TaggingPlanSet.INSTANCE.reportPlayerLiveFallback(mLiveUnit.service, error);
                startFallback(mLiveUnit);
            } else {
                showError(error);
                TaggingPlanSet.INSTANCE.reportPlayerLiveError(mLiveUnit.service, error);
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Restarts the polling that pause stopped.
        mLivePlayabilityAutoUpdateTask.start(mLivePlayabilityAutoUpdateTask.delay);
    }

    @Override
    public void pause() {
        super.pause();
        mLivePlayabilityAutoUpdateTask.stop();
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        // Stopping the task after cleanup means no reload can be triggered for this item.
        mLivePlayabilityAutoUpdateTask.stop();
    }

    @Override
    public Class<? extends PlayerComponent<UriResource>> getPlayerComponentClass() {
        return mLiveUnit.assetUnit.getPlayerComponentClass();
    }

    @Override
    public boolean seekOnRestart() {
        // Live playback does not seek when restarted.
        return false;
    }

    @Override
    public Resource getResource() {
        String channelCode = Service.channelCodeOf(mLiveUnit.service);
        // Without a channel code, the resource carries no DRM metadata.
        LiveDrmMetaData drmMetaData = channelCode != null ? new LiveDrmMetaData(channelCode) : null;
        return UriResource.create(mLiveUnit.getUri(),
                null,
                getSeekPosition(),
                drmMetaData,
                mLiveUnit.getAsset().mProtection == Asset.Protection.SOFTWARE);
    }

    @Override
    public List<Reporter> createReporters() {
        List<Reporter> reporters = new ArrayList<>();
        // Retrieve live reporters
        LiveReporterCreator liveReporterCreator = MediaTrackExtKt.sLiveReporterCreator;
        List<Reporter> liveReporters = new ArrayList<>();
        // Uses the same filtering as LiveReporterCreator.create: factories that pass canCreate are
        // asked, null reporters are dropped, and a null factory list yields none.
        List<LiveReporterFactory> liveReporterFactories = liveReporterCreator.mLiveReporterFactories;
        if (liveReporterFactories != null) {
            for (LiveReporterFactory liveReporterFactory : liveReporterFactories) {
                if (liveReporterCreator.canCreate(liveReporterFactory)) {
                    Reporter reporter = liveReporterFactory.create(mLiveUnit.service, mLiveUnit);
                    if (reporter != null) {
                        liveReporters.add(reporter);
                    }
                }
            }
        }
        reporters.addAll(liveReporters);
        // Retrieve ad reporters
        if (getAdHandler() != null) {
            Objects.requireNonNull(MediaTrackExtKt.sAdHandlerReporterCreator);
            reporters.addAll(new ArrayList<Reporter>());
        }
        // Retrieve session reporter for authenticated users only
        if (MediaTrackExtKt.getShouldReportSession(MediaTrackExtKt.sConfig)) {
            AuthenticationInfo authenticationInfo = SessionAuthenticationProvider.getAuthenticationInfo();
            if (authenticationInfo instanceof AuthenticationUserInfoBase) {
                // The manager is given the initial session and the live URI as a string, and this
                // item becomes its session listener.
                SessionManager sessionManager = new LiveSessionManager(mInitialSession, (AuthenticationUserInfoBase) authenticationInfo, mLiveUnit.service, mLiveUnit.getUri().toString());
                sessionManager.start();
                sessionManager.mSessionListener = this;
                reporters.add(new SessionReporter(sessionManager));
            }
        }
        // Cleared so that a later call builds its session manager with a null initial session.
        mInitialSession = null;
        return reporters;
    }

    @Override
    public void start() {
        if (mYoubora != null) {
            // The Youbora plugin is registered only when both the plugin and the control plugin
            // exist.
            YouboraControlPlugin youboraControlPlugin = getYouboraControlPlugin();
            if (youboraControlPlugin != null) {
                youboraControlPlugin.registerPlugin(mYoubora);
            }
        }
        // The live start event is reported only while a context is available.
        if (getContext() != null) {
            TaggingPlanSet.INSTANCE.reportPlayerLiveStartEvent(mLiveUnit.service);
        }
        super.start();
        // Polling begins after the base start has run.
        mLivePlayabilityAutoUpdateTask.start(mLivePlayabilityAutoUpdateTask.delay);
    }

    @Override
    public Service getService() {
        return mLiveUnit.service;
    }
}
