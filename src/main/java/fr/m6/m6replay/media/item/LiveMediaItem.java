/*
 * Live-channel item for a single Service. initialize sets the controller's metadata and service
 * and fetches the RemoteConfig and the local geolocation use case. createMediaUnit turns the
 * cached TV program into a LiveUnit and checks geolocation against the program's area flags. It
 * then places exactly one provider in the queue: a LivePlayer for a playable unit, a
 * ProtectedLiveItem for a non-playable unit that has a program and live info, or an error item.
 * Every reported error is also tracked against the service. Only currentIndex and service are
 * parceled.
 */
package fr.m6.m6replay.media.item;

import account.GigyaUserInfo;

import advertising.AdvertisingIdProvider;

import app.asset.AppUiUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;

import app.config3.RemoteConfig;

import app.data.TvProgramCache;

import toothpick.Toothpick;
import fr.m6.m6replay.CommonApplication;

import fr.m6.m6replay.media.MediaTrackExtKt;

import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.plugin.youbora.YouboraControlPlugin;
import fr.m6.m6replay.media.queue.DefaultQueue;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.model.DeviceType;
import fr.m6.m6replay.model.Geoloc;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.ExtraDataInfo;
import fr.m6.m6replay.model.replay.LiveUnit;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;
import fr.evradex.app.R;

import device.identity.StrategyProvider;

import app.player.ads.LivePlayer;
import app.player.ads.MediaPlayerErrorItem;
import app.player.ads.ProtectedLiveItem;

import fr.m6.m6replay.model.replay.TvProgramExtensions;

import app.media.loader.LiveProgramRequest;

import navigation.NavigationTarget;

import ads.AdHandlerFactories;
import app.playback.PlaybackControllerFactory;

import app.policy.DeviceInfo;

import registry.ServiceRegistry;

import toothpick.Scope;

import tagging.TaggingPlanSet;

import com.sollevia.common.util.ParcelUtils;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.plugin.Plugin;

import kotlin.text.StringsKt;

public class LiveMediaItem extends LegacyAbstractMediaItem {
    /**
     * Restores through the parcel constructor, which reads the index and then the service.
     */
    public static final Parcelable.Creator<LiveMediaItem> CREATOR = new Parcelable.Creator<LiveMediaItem>() {
        @Override
        public LiveMediaItem createFromParcel(Parcel parcel) {
            return new LiveMediaItem(parcel);
        }

        @Override
        public LiveMediaItem[] newArray(int size) {
            return new LiveMediaItem[size];
        }
    };
    /**
     * Set in initialize; createMediaUnit reads its download, locale, profiles and live flags.
     */
    public RemoteConfig accessPolicy;
    /**
     * Transient and rebuilt on each createMediaUnit call.
     */
    public transient LiveUnit liveUnit;
    public GetLocalGeolocationUseCase localGeolocationUseCase;
    public Origin origin;
    public final Service service;

    public LiveMediaItem(Service service, Origin origin) {
        this.service = service;
        this.origin = origin;
    }

    @Override
    public final void reportError(MediaPlayerError mediaPlayerError, Queue queue) {
        queue.setItemProvider(new MediaPlayerErrorItem(mediaPlayerError));
        TaggingPlanSet.INSTANCE.trackError(this.service, mediaPlayerError);
    }

    @Override
    public final void createMediaUnit(NavigationTarget navigationTarget, Queue queue) {
        Plugin youboraPlugin = null;
        this.liveUnit = null;
        TvProgram programForService = TvProgramCache.getProgramForService(this.service, true);
        Asset.Protection protection = this.drmTypeManager.getProtection();
        LiveUnit unit = TvProgramExtensions.toLiveUnit(programForService, this.service, protection);
        this.liveUnit = unit;
        boolean isPlayable = unit instanceof PlayableLiveUnit;
        MediaController mediaController = (MediaController) navigationTarget;
        Context context = mediaController.context;
        TvProgram tvProgram = unit.getTvProgram();
        // The geolocation check only runs when the unit has a program; a null program skips it. On
        // failure nothing else is queued and the method returns.
        if (tvProgram != null && !canAccessAreas(tvProgram.flags)) {
            Geoloc geoloc = this.localGeolocationUseCase.execute();
            // A null geoloc counts as no VPN, so the area or portability message is used.
            MediaPlayerError.LegacyMediaError geolocError = createGeolocError(context, geoloc != null && geoloc.isAnonymous);
            reportError(geolocError, queue);
            return;
        }
        if (isPlayable) {
            PlayableLiveUnit playableLiveUnit = (PlayableLiveUnit) this.liveUnit;
            // When download is allowed, an ad playback factory registered for the locale may start
            // the live. The current job is then released whether or not a factory was found.
            if (this.accessPolicy.isDownloadAllowed()) {
                TvProgram liveProgram = playableLiveUnit.getTvProgram();
                ExtraDataInfo extraDataInfo = playableLiveUnit.getLiveInfo().extraData;
                // A null locale or a locale with no registered factory skips the ad start.
                PlaybackControllerFactory playbackControllerFactory = this.accessPolicy.getLocale() != null ? AdHandlerFactories.factories.get(this.accessPolicy.getLocale()) : null;
                if (playbackControllerFactory != null) {
                    Scope scope = Toothpick.openScope(CommonApplication.getInstance());
                    playbackControllerFactory.startLive(context, liveProgram, extraDataInfo, this.service, scope.getInstance(AdvertisingIdProvider.class, null).readAdvertisingId());
                }
                replaceJob(null);
            }
            LiveProgramRequest liveProgramRequest;
            // A profile request is built only when profiles are enabled, the identity is an
            // AuthenticationUserInfoBase and the service has a channel code; otherwise LivePlayer
            // receives null.
            if (this.accessPolicy.isProfilesEnabled()) {
                AuthenticationInfo identity = StrategyProvider.INSTANCE.getIdentity();
                String channelCodeOf = Service.channelCodeOf(this.service);
                if ((identity instanceof AuthenticationUserInfoBase) && channelCodeOf != null) {
                    liveProgramRequest = new LiveProgramRequest((AuthenticationUserInfoBase) identity, channelCodeOf);
                    liveProgramRequest.refresh();
                } else {
                    liveProgramRequest = null;
                }
            } else {
                liveProgramRequest = null;
            }
            // This default splash, based on the service bundle path, is replaced on non-TV devices
            // when the subscription operator is non-null. A null service falls back to
            // Service.defaultService for that lookup.
            SplashDescriptor splashDescriptor = new SplashDescriptor(null, Service.bundlePathOf(this.service), 2000L);
            if (DeviceInfo.DefaultHolder.DEFAULT.deviceType != DeviceType.TV) {
                Service service4 = this.service;
                Operator operator = (service4 == null ? Service.defaultService : service4).premiumHelper.getSubscriptionOperator();
                if (operator != null) {
                    splashDescriptor = SplashDescriptor.fromOperator(operator);
                }
            }
            // The Youbora plugin is only created when live is enabled; otherwise youboraPlugin
            // stays null and LivePlayer gets null.
            if (this.accessPolicy.isLiveEnabled()) {
                LiveUnit liveUnit = this.liveUnit;
                Origin origin = this.origin;
                // Youbora options describing the live session
                com.npaw.youbora.lib6.plugin.Options youboraOptions = MediaTrackExtKt.createOptions(context);
                YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE);
                TvProgram subtitleProgram = liveUnit.getTvProgram();
                Program program;
                String subtitle = null;
                // subtitle stays null when the unit has no program, the program has no subtitle, or
                // there is no TV program.
                if (subtitleProgram != null && (program = subtitleProgram.program) != null && program.subtitle != null) {
                    // Hyphens become underscores, for example "a-b" becomes "a_b".
                    subtitle = StringsKt.replace(program.subtitle, '-', '_', false);
                }
                youboraOptions.setContentTitle(String.format("%s - %s", subtitle, null));
                youboraOptions.setContentIsLive(Boolean.TRUE);
                youboraOptions.setContentResource(String.valueOf(liveUnit.getUri()));
                TvProgram serviceProgram = liveUnit.getTvProgram();
                // The service code comes from the program's service, not from this item's field; a
                // null program passes null.
                youboraOptions.setContentCustomDimension1(Service.codeOf(serviceProgram != null ? serviceProgram.service : null));
                youboraOptions.setContentCustomDimension3(subtitle);
                youboraOptions.setContentCustomDimension6("live");
                Asset asset = liveUnit.getAsset();
                youboraOptions.setContentCustomDimension7(asset != null ? asset.drmUrl : null);
                youboraOptions.setContentCustomDimension9(context.getResources().getString(R.string.valnora_platform_code));
                youboraOptions.setContentCustomDimension10(context.getString(R.string.all_customerName));
                youboraOptions.setContentCustomDimension14(origin != null ? origin.value : null);
                youboraPlugin = new Plugin(youboraOptions, context);
                // The player's Youbora control plugin attaches its adapter to this view's plugin.
                Player<?> youboraPlayer = mediaController.getPlayer();
                YouboraControlPlugin youboraControl = youboraPlayer != null ? youboraPlayer.findPlugin(YouboraControlPlugin.class) : null;
                if (youboraControl != null) {
                    youboraControl.registerPlugin(youboraPlugin);
                }
            }
            // The protection is read again from drmTypeManager rather than reused from the unit
            // built above.
            LivePlayer livePlayer = new LivePlayer(splashDescriptor, playableLiveUnit, liveProgramRequest, youboraPlugin, this.origin, this.accessPolicy, this.drmTypeManager.getProtection());
            ((DefaultQueue) queue).setItemProvider(livePlayer);
        } else if (tvProgram != null && this.liveUnit.getLiveInfo() != null) {
            ((DefaultQueue) queue).setItemProvider(new ProtectedLiveItem(this.liveUnit.getService(), this.drmTypeManager.getProtection()));
        } else {
            // Reached when the unit is not playable and either the program or the live info is
            // missing; it is reported as unavailable.
            String message = mediaController.context.getString(R.string.player_loadLive_error);
            reportError(new MediaPlayerError.LegacyMediaError(MediaPlayerError.LegacyMediaError.Type.ERROR_MEDIA_UNAVAILABLE, context.getString(R.string.player_defaultError_title), message), queue);
        }
    }

    @Override
    public final void initialize(NavigationTarget navigationTarget) {
        super.initialize(navigationTarget);
        TaggingPlanSet.INSTANCE.init();
        MediaController mediaController = (MediaController) navigationTarget;
        // The title is null; only the service bundle path is given as metadata.
        mediaController.setMetadata(null, Service.bundlePathOf(this.service));
        mediaController.setService(this.service);
        this.accessPolicy = mediaController.scope.getInstance(RemoteConfig.class);
        this.localGeolocationUseCase = mediaController.scope.getInstance(GetLocalGeolocationUseCase.class);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // origin is not written, so a restored item has a null origin and reports no origin to
        // Youbora.
        parcel.writeInt(this.currentIndex);
        ParcelUtils.writeParcelable(parcel, flags, this.service);
    }

    public LiveMediaItem(Parcel parcel) {
        super(parcel);
        // service is final, so it can only be set here from the parcel, after super reads the
        // index.
        this.service = ParcelUtils.readParcelable(parcel, Service.CREATOR);
    }
}
