/*
 * Plays a media made of clips, stepping through its clips by the inherited currentIndex.
 * createMediaUnit first refreshes the media's playability with a blocking use case. When the media
 * is playable, it builds a DRM-protected MediaUnit for the current clip and passes it to the
 * subclass through onMediaUnitReady. Otherwise it builds an unprotected unit and
 * handleUnplayableMedia puts an error item in the queue. Only currentIndex and the media key are
 * parceled, so mediaUnit, mNextMedia and the rest of media are rebuilt by the next
 * createMediaUnit. initialize must run first, because it supplies drmTypeManager.
 */
package fr.m6.m6replay.media.item;

import android.content.Context;
import android.os.Parcel;


import app.data.ReplayAssets;

import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.media.usecase.MediaPlayabilityUseCase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.NextMedia;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.util.Objects;

import navigation.NavigationTarget;

import fr.m6.m6replay.media.usecase.NextMediaUseCase;

import app.premium.subscription.SubscriptionUseCases;



import tagging.TaggingPlanSet;

public abstract class AbstractClipsMediaItem extends LegacyAbstractMediaItem {
    /**
     * Transient, so it is null after parcel restore until createMediaUnit runs again.
     */
    public transient MediaUnit mediaUnit;
    public transient NextMedia mNextMedia;
    /**
     * After parcel restore this holds only mediaKey. createMediaUnit replaces it with the media
     * returned by the playability use case.
     */
    public Media media;

    public AbstractClipsMediaItem(Media media) {
        this.media = media;
    }

    @Override
    public final void createMediaUnit(NavigationTarget navigationTarget, Queue queue) {
        boolean ready;
        // Cleared first so that a unit from an earlier call is never left in place while the new
        // one is built.
        this.mediaUnit = null;
        MediaPlayabilityUseCase mediaPlayabilityUseCase = new MediaPlayabilityUseCase(SubscriptionUseCases.INSTANCE.getSubscriptionWithStoreInfoRepository());
        Media media2 = this.media;
        // blockingGet holds the calling thread until the use case emits. The returned media
        // replaces the field, so isPlayable below reflects the subscription and store data.
        this.media = mediaPlayabilityUseCase.execute(media2).blockingGet();
        if (this.media.isPlayable()) {
            MediaController mediaController = (MediaController) navigationTarget;
            // The next media is looked up by key, and the program is only fetched when a next
            // media exists.
            this.mNextMedia = mediaController.scope.getInstance(NextMediaUseCase.class).execute(this.media.mediaKey).blockingGet();
            if (this.mNextMedia != null) {
                Program program = this.media.program;
                // The program is fetched again when it is missing or has no main image, so the
                // later display has a program image.
                if (program == null || program.getMainImage() == null) {
                    this.media.program = ReplayAssets.fetchProgram(Service.codeOf(this.media.getMainService()), this.media.getProgramId());
                }
            }
            Context context = mediaController.context;
            Clip currentClip = getCurrentClip();
            Asset.Protection protection = this.drmTypeManager.getProtection();
            // currentClip is null when currentIndex is -1 or beyond the clip count, and the unit
            // is built with it anyway.
            MediaUnit unit = new MediaUnit(this.media, currentClip, protection);
            unit.updateAssetUnit(context);
            this.mediaUnit = unit;
            ready = true;
        } else {
            // An unplayable unit gets no protection; it exists only to carry the media into error
            // reporting and tracking.
            this.mediaUnit = new MediaUnit(this.media, getCurrentClip(), null);
            handleUnplayableMedia(navigationTarget, this.mediaUnit, queue);
            ready = false;
        }
        // Only the playable branch sets ready, so onMediaUnitReady never runs for an unplayable
        // media.
        if (this.mediaUnit == null) {
            throw new IllegalStateException("You must call setMediaUnit in createMediaUnit method");
        } else if (ready) {
            onMediaUnitReady(navigationTarget, queue, this.mediaUnit);
        }
    }

    @Override
    public final int getItemCount() {
        // A media with no clips still counts as one item. For example, a clip count of 0 gives 1,
        // so selectItem(0) succeeds but getCurrentClip then returns null.
        return Math.max(this.media.getClipCount(), 1);
    }

    public final Clip getCurrentClip() {
        int index = this.currentIndex;
        // An index of -1 (the reset state) or one past the last clip yields null rather than an
        // exception.
        if (index <= -1 || index >= this.media.getClipCount()) {
            return null;
        }
        return this.media.clips.get(index);
    }

    /**
     * Called only after mediaUnit is assigned and the media is playable; the subclass decides what
     * goes into the queue.
     */
    public abstract void onMediaUnitReady(NavigationTarget navigationTarget, Queue queue, MediaUnit mediaUnit);

    /**
     * The branches are checked in order: a non-streamable media gives "unavailable". A null or
     * downloadable media gives "missing asset", which is also tracked. Any other media gives the
     * unauthorized type, with the "temporarily unavailable" text if a product was purchased and
     * the "unauthorized" text otherwise.
     */
    public final void handleUnplayableMedia(NavigationTarget navigationTarget, MediaUnit mediaUnit, Queue queue) {
        MediaPlayerError.LegacyMediaError.Type type = MediaPlayerError.LegacyMediaError.Type.ERROR_MEDIA_UNAUTHORIZED;
        Context context = ((MediaController) navigationTarget).context;
        Media unitMedia = mediaUnit.media;
        if (unitMedia != null && !unitMedia.streamable) {
            String message = context.getString(R.string.player_contentUnavailable_error);
            reportError(new MediaPlayerError.LegacyMediaError(MediaPlayerError.LegacyMediaError.Type.ERROR_MEDIA_UNAVAILABLE, context.getString(R.string.player_defaultError_title), message), queue);
        } else if (unitMedia == null || unitMedia.downloadable) {
            MediaPlayerError.LegacyMediaError legacyMediaError = new MediaPlayerError.LegacyMediaError(MediaPlayerError.LegacyMediaError.Type.ERROR_MEDIA_MISSING_ASSET, context.getString(R.string.player_defaultError_title), null);
            reportError(legacyMediaError, queue);
            TaggingPlanSet.INSTANCE.trackMediaError(mediaUnit, legacyMediaError);
        } else {
            if (unitMedia.premiumHelper.hasPurchasedProduct()) {
                String string3 = context.getString(R.string.player_contentTemporaryUnavailable_error);
                reportError(new MediaPlayerError.LegacyMediaError(type, context.getString(R.string.player_defaultError_title), string3), queue);
            } else {
                String string2 = context.getString(R.string.player_contentUnauthorized_error);
                reportError(new MediaPlayerError.LegacyMediaError(type, context.getString(R.string.player_defaultError_title), string2), queue);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order matters: the Parcel constructor reads the int through super first, then the
        // key.
        parcel.writeInt(this.currentIndex);
        parcel.writeString(this.media.mediaKey);
    }

    public AbstractClipsMediaItem(Parcel parcel) {
        super(parcel);
        this.media = new Media();
        // A null key read from the parcel throws NullPointerException here instead of leaving a
        // keyless media.
        this.media.mediaKey = Objects.requireNonNull(parcel.readString());
    }
}
