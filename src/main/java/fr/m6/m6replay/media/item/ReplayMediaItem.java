/*
 * Plays a replay media item by turning each ready media unit into queue items: an error item when
 * the area or content rating rules block the clip, an optional content rating warning, and then a
 * VodPlaybackController. initialize must run first, because it fills the remote config and
 * use-case fields from the controller's Toothpick scope, and onMediaUnitReady reads those fields.
 * Splash data comes from buildImageUrl plus the main service's bundle path, and splashShown limits
 * the operator splash to the first pass. The first playable unit uses startPosition and then
 * clears it, so later units resume from the clip's saved progress.
 */
package fr.m6.m6replay.media.item;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import ads.AdHandlerFactories;
import app.playback.PlaybackControllerFactory;
import advertising.AdvertisingIdProvider;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;
import app.config3.RemoteConfig;
import toothpick.Toothpick;
import fr.m6.m6replay.CommonApplication;
import account.GigyaUserInfo;
import device.identity.StrategyProvider;
import fr.m6.m6replay.helper.image.ImageRequest;
import app.media.loader.ReplayClipRequest;
import com.npaw.youbora.lib6.YouboraLog;
import fr.m6.m6replay.media.MediaTrackExtKt;
import app.player.ads.MediaPlayerErrorItem;
import app.player.ads.VodPlaybackController;
import app.policy.ContentRatingManager;
import app.policy.DeviceInfo;
import registry.ServiceRegistry;
import fr.m6.m6replay.util.StringUtilsKt;
import tagging.TaggingPlanSet;
import app.util5.CommonUtilsKt;

import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase;
import fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesIfNeededUseCase;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.Format;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.queue.DefaultQueue;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.media.queue.item.ContentRatingWarningQueueItem;
import fr.m6.m6replay.model.DeviceType;
import fr.m6.m6replay.model.Geoloc;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.PlayableAssetUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.util.Origin;
import fr.evradex.app.R;

import navigation.NavigationTarget;

import toothpick.Scope;

import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;
import app.player.plugin.PluginAttachable;

import java.util.concurrent.TimeUnit;

/**
 * Of this class's own fields, only splashShown is written to and read back from the parcel.
 */
public class ReplayMediaItem extends AbstractClipsMediaItem {
    /*
     * Position in milliseconds from which to start reading the media.
     */
    public Long startPosition;
    /**
     * Sent to Youbora as custom dimension 14 through its value, and may be null.
     */
    public Origin origin;
    /**
     * Set by the first initialize call, so a playlist's service is tracked only once per item
     * instance.
     */
    public boolean initialized;
    /**
     * Becomes true once onMediaUnitReady has picked a splash, and it is parcelled so a restored
     * item skips the operator splash.
     */
    public boolean splashShown;

    /**
     * This field is transient and not parcelled, and when it is true initialize does not set the
     * splash metadata.
     */
    public transient boolean resumed;

    /**
     * This field and the three below stay null until initialize fills them, and onMediaUnitReady
     * dereferences each of them.
     */
    public RemoteConfig replayFeatures;
    public GetGeolocationUseCase geolocationUseCase;
    public RefreshClipTimecodesIfNeededUseCase refreshTimecodesUseCase;
    public ContentRatingWarningQueueItem.Factory contentRatingWarningFactory;

    /**
     * initialized starts false, and splashShown keeps its default of false so the first ready unit
     * may use the operator splash.
     */
    public ReplayMediaItem(Media media, boolean resumed, Long startPosition, Origin origin) {
        super(media);

        this.resumed = resumed;
        this.startPosition = startPosition;
        this.origin = origin;

        this.initialized = false;
    }

    @Override
    public final void reportError(MediaPlayerError error, Queue queue) {
        // Replaces the queue's item provider with an error item, then records the error against
        // the current mediaUnit.
        queue.setItemProvider(new MediaPlayerErrorItem(error));
        TaggingPlanSet.INSTANCE.trackError(mediaUnit, error);
    }

    @Override
    public final void initialize(NavigationTarget target) {
        super.initialize(target);

        if (!initialized) {
            if (media.isPlaylist()) {
                TaggingPlanSet.INSTANCE.trackService(media.getMainService());
            }

            initialized = true;
        }

        // Unlike the service tracking above, this runs on every initialize call.
        TaggingPlanSet.INSTANCE.trackPlaybackStart();

        Service service = media.getMainService();
        String artUrl = null;
        if (service != null) {
            artUrl = Service.bundlePathOf(service);
        }

        if (!resumed && artUrl != null) {
            // Set the splash metadata unless the item is resumed
            MediaController controller = (MediaController) target;
            // Same image URL builder that onMediaUnitReady uses for its default splash.
            String imageUrl = buildImageUrl(controller.context, media);

            controller.setMetadata(imageUrl, artUrl);
        }

        Service mainService = media.getMainService();
        // The target is cast without a check, so any target that is not a MediaController throws
        // ClassCastException.
        MediaController controller = (MediaController) target;
        controller.setService(mainService);

        // These lookups come after super.initialize and after the metadata step.
        Scope scope = controller.scope;
        replayFeatures = scope.getInstance(RemoteConfig.class);
        geolocationUseCase = scope.getInstance(GetGeolocationUseCase.class);
        refreshTimecodesUseCase = scope.getInstance(RefreshClipTimecodesIfNeededUseCase.class);
        contentRatingWarningFactory = scope.getInstance(ContentRatingWarningQueueItem.Factory.class);
    }

    @Override
    public final void onMediaUnitReady(NavigationTarget target, Queue queue, MediaUnit mediaUnit) {
        MediaController controller = (MediaController) target;
        Context context = controller.context;
        Clip clip = (mediaUnit != null) ? mediaUnit.clip : null;
        // Only a unit with a clip and a playable asset unit goes on to playback; anything else
        // goes to handleUnplayableMedia at the end.
        if (clip != null && mediaUnit.assetUnit instanceof PlayableAssetUnit) {
            // Blocks the calling thread until a geolocation is returned, and the result only picks
            // the error wording for anonymous users.
            Geoloc geoloc = geolocationUseCase.execute(false)
                    .blockingGet();

            // World areas
            if (!canAccessAreas(mediaUnit.clip != null ? mediaUnit.clip.tagIds : null)) {
                // A null geoloc counts as not anonymous.
                MediaPlayerError error =
                        createGeolocError(context, geoloc != null && geoloc.isAnonymous);
                reportError(error, queue);
                return;
            }

            // Content rating
            Clip ratedClip = mediaUnit.clip;
            if (ratedClip != null && !M6ContentRatingManager.sInstance.canAccessContentNow(ratedClip)) {
                ContentRatingManager ratingManager = M6ContentRatingManager.sInstance;
                ContentRating clipRating = ratedClip.contentRating;
                // Uses the manager's default rating when the clip has none.
                ContentRating rating = clipRating == null ? ratingManager.defaultRating : clipRating;
                String ratingLabel = String.valueOf(rating.getLabel());
                // A rating the user's setting does not mark as a warning gets the plain forbidden
                // text; otherwise a time-restricted clip gets the text with the allowed time
                // range, and any other case gets a null message.
                String message = !ratingManager.getRating().isWarningFor(rating)
                        ? context.getString(R.string.contentRating_forbidden_text, ratingLabel)
                        : ratingManager.isInTimeRestriction(ratedClip.contentRating)
                                ? context.getString(R.string.contentRating_forbiddenWithTime_text, ratingLabel,
                                        ratingManager.getTimeRangeText(context))
                                : null;
                // The early return keeps a playback item from replacing this error.
                reportError(new MediaPlayerError.LegacyMediaError(MediaPlayerError.LegacyMediaError.Type.ERROR_MEDIA_RATING,
                        context.getString(R.string.player_defaultError_title), message), queue);
                return;
            }

            // Refresh the clip timecodes if needed.
            // Waited for (this runs on the load task's thread): the refresh empties the clip cache
            // before it refills it, and the resume position below is read from that cache.
            refreshTimecodesUseCase.execute()
                    .blockingAwait();

            // Show a content rating warning if needed
            ContentRating contentRating = clip.contentRating;
            ContentRatingManager ratingManager = M6ContentRatingManager.sInstance;
            // The warning is queued only when a minimum rating is set and the clip's rating is at
            // or above it, and it goes in before the playback controller.
            if (ratingManager.minRating != null && ratingManager.isAtOrAboveMinimum(contentRating)) {
                ContentRatingWarningQueueItem.Factory factory = contentRatingWarningFactory;
                ContentRatingWarningQueueItem item =
                        new ContentRatingWarningQueueItem(factory.getCommonDeepLinkCreator(), contentRating);
                ((DefaultQueue) queue).setItemProvider(item);
            }

            if (clip.downloadable) {
                // The ad factory is looked up by the remote config locale, so with no locale or no
                // factory registered for it, no ads are started.
                PlaybackControllerFactory adBreakFactory = replayFeatures.getLocale() != null ? AdHandlerFactories.factories.get(replayFeatures.getLocale()) : null;

                if (adBreakFactory != null) {
                    // The advertising id comes from the application-wide scope, not the
                    // controller's scope.
                    Scope scope = Toothpick.openScope(CommonApplication.getInstance());
                    adBreakFactory.startReplay(context, mediaUnit,
                            scope.getInstance(AdvertisingIdProvider.class, null)
                                    .readAdvertisingId());
                }

                replaceJob(null);

                if (replayFeatures.isDownloadAllowed()) {
                    Long position = startPosition;
                    if (position != null) {
                        position.longValue();
                    }
                }
            }

            // Splash data
            String imageUrl = buildImageUrl(context, media);
            Service mainService = media.getMainService();
            String artUrl = (mainService != null) ? Service.bundlePathOf(mainService) : null;
            // By default the splash uses the same program or media image and service bundle art as
            // initialize.
            SplashDescriptor splash = new SplashDescriptor(imageUrl, artUrl, 2000L);

            // The first time, use the operator splash if there is one.
            if (!splashShown) {
                // No operator splash on TV devices.
                if (DeviceInfo.DefaultHolder.DEFAULT.deviceType != DeviceType.TV) {
                    Operator operator = media.premiumHelper.getSubscriptionOperator();
                    if (operator != null) {
                        splash = SplashDescriptor.fromOperator(operator);
                    }
                }

                // Set even on TV or when there is no operator, so this check runs once per item.
                splashShown = true;
            }

            ReplayClipRequest clipRequest = null;
            // A clip request is built and refreshed only when profiles are enabled and the
            // identity is user info; otherwise the controller gets null.
            if (replayFeatures.isProfilesEnabled()) {
                AuthenticationInfo authenticationInfo = StrategyProvider.INSTANCE.getIdentity();
                if (authenticationInfo instanceof AuthenticationUserInfoBase) {
                    clipRequest = new ReplayClipRequest((AuthenticationUserInfoBase) authenticationInfo, mediaUnit);
                    clipRequest.refresh();
                }
            }

            // Youbora analytics
            Plugin youboraPlugin;
            // Youbora setup depends on the live flag in the remote config, and without it the
            // controller gets a null plugin.
            if (replayFeatures.isLiveEnabled()) {
                MediaUnit currentUnit = this.mediaUnit;
                Origin currentOrigin = this.origin;
                Options options = MediaTrackExtKt.createOptions(context);
                YouboraLog.setDebugLevel(YouboraLog.Level.SILENT);

                Program program = currentUnit.media.program;
                String programCode;
                String programTitle;
                if (program != null && (programCode = program.subtitle) != null) {
                    // The program subtitle with each '-' turned into '_', so "a-b" becomes "a_b".
                    programTitle = programCode.replace('-', '_');
                } else {
                    programTitle = null;
                }

                Clip unitClip = currentUnit.clip;
                Clip.Product product;
                String productName;
                String productTitle;
                if (unitClip != null && (product = unitClip.product) != null && (productName = product.name) != null) {
                    // The product name slugified with '_' as separator, or null when the clip,
                    // product or name is missing.
                    productTitle = StringUtilsKt.slugify(productName, "_");
                } else {
                    productTitle = null;
                }

                // String.format writes null parts as the text null, so a missing product gives
                // "a_b - null".
                options.setContentTitle(String.format("%s - %s", programTitle, productTitle));
                options.setContentIsLive(Boolean.FALSE);
                options.setContentResource(String.valueOf(currentUnit.getAssetUri()));
                Clip durationClip = currentUnit.clip;
                if (durationClip != null) {
                    long duration = durationClip.duration;
                    // Converts milliseconds to whole seconds by truncation, so 90500 ms becomes
                    // 90.0.
                    options.setContentDuration((double) TimeUnit.MILLISECONDS.toSeconds(duration));
                }
                options.setContentCustomDimension1(Service.codeOf(currentUnit.media.getMainService()));
                options.setContentCustomDimension3(programTitle);
                options.setContentCustomDimension4(productTitle);
                String mediaId = currentUnit.media.mediaKey;
                // mediaKey must not be null here, and each "clip_" is removed, so "clip_123"
                // becomes "123".
                options.setContentCustomDimension5(mediaId.replace("clip_", ""));

                Clip typeClip = currentUnit.clip;
                Clip.Type type;
                String contentType;
                // Uses a fixed label when the clip, its type or the type's code is missing.
                if (typeClip == null || (type = typeClip.type) == null || (contentType = type.code) == null) {
                    contentType = "inconnu";
                }
                options.setContentCustomDimension6(contentType);

                // assetUnit is not null here because the playable-asset check above passed.
                Asset asset = currentUnit.assetUnit.getAsset();
                options.setContentCustomDimension7(asset != null ? asset.drmUrl : null);
                options.setContentCustomDimension9(context.getResources().getString(R.string.valnora_platform_code));
                options.setContentCustomDimension10(context.getString(R.string.all_customerName));
                options.setContentCustomDimension14(currentOrigin != null ? currentOrigin.value : null);

                youboraPlugin = new Plugin(options, context);
                // The player's ad plugin is given the view's plugin, as VodPlaybackController.start does.
                Object sessionInfo = controller.getPlayer() != null ? controller.getPlayer().getAdPlugin() : null;
                // The plugin is attached only when the player exists and its ad plugin can accept
                // it.
                if (sessionInfo instanceof PluginAttachable) {
                    ((PluginAttachable) sessionInfo).attachPlugin(youboraPlugin);
                }
            } else {
                youboraPlugin = null;
            }

            VodPlaybackController playbackController = new VodPlaybackController(splash, mediaUnit, mNextMedia, clipRequest, youboraPlugin, replayFeatures);
            Long position = startPosition;
            // A startPosition of zero or more is used as is; a null or negative one falls back to
            // saved progress.
            if (position != null && position >= 0L) {
                playbackController.resumePosition = position;
            } else {
                // Resume a few seconds before the last known position
                Clip playbackClip = playbackController.mediaUnit.clip;
                if (playbackClip.isProgressAllowed()) {
                    playbackController.resumeMessagePending = true;
                    // Five seconds before the saved progress, floored at zero: 60000 ms gives
                    // 55000, and 3000 gives max(-2000, 0) = 0; only this path sets
                    // resumeMessagePending.
                    playbackController.resumePosition =
                            Math.max(playbackClip.getProgressPosition() - TimeUnit.SECONDS.toMillis(5L), 0L);
                }
            }

            ((DefaultQueue) queue).setItemProvider(playbackController);

            // Make sure startPosition is used only once.
            startPosition = null;
        } else {
            // Either we have an unplayable asset unit or no asset unit at all
            MediaUnit realMediaUnit = new MediaUnit(media, null, null);
            // Built from the whole media with no clip or asset unit, then resolved against the
            // context before the hand-off.
            realMediaUnit.updateAssetUnit(context);
            handleUnplayableMedia(target, realMediaUnit, queue);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's data, and the Parcel constructor reads it back in that same
        // order.
        dest.writeInt(splashShown ? 1 : 0);
    }

    /**
     * Prefers the program's main image over the media's, and returns null when neither has one.
     */
    public static String buildImageUrl(Context context, Media media) {
        Program program = media.program;
        Image image = program != null ? program.getMainImage() : null;
        if (image == null) {
            image = media.getMainImage();
        }

        Point size = CommonUtilsKt.getRealScreenSize(context);
        String imageUrl = null;

        if (image != null) {
            ImageRequest request = ImageRequest.create(image.url);
            // Width is the longer screen side capped at 2048, so 720x1280 gives 1280 and 1080x2400
            // gives 2048.
            request.width = Math.min(Math.max(size.x, size.y), 2048); // Limit the image size
            request.fit = Fit.MAX;
            request.format = Format.WEBP;
            request.setQuality(80);
            imageUrl = request.toString();
        }

        return imageUrl;
    }

    //----------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------

    public ReplayMediaItem(Parcel in) {
        super(in);
        // Any value other than 1 reads as false.
        splashShown = in.readInt() == 1;
    }

    /**
     * Parcelable uses this to rebuild items through the Parcel constructor.
     */
    public static final Creator<ReplayMediaItem> CREATOR = new Creator<ReplayMediaItem>() {
        @Override
        public ReplayMediaItem createFromParcel(Parcel in) {
            return new ReplayMediaItem(in);
        }

        @Override
        public ReplayMediaItem[] newArray(int size) {
            return new ReplayMediaItem[size];
        }
    };
}
