/*
 * Base for playable items. It keeps a cursor, currentIndex, over getItemCount entries and owns the
 * current PlaybackController job. initialize must come before createQueue, because it fetches the
 * DRM manager and the V4 initialization use case from the controller scope. createQueue blocks on
 * that initialization, then lets the subclass's createMediaUnit fill a fresh DefaultQueue with a
 * player or an error item. onQueueLoaded then hides the loading view and turns an empty queue into
 * an EmptyQueue error.
 */
package fr.m6.m6replay.media.item;

import android.content.Context;
import android.os.Parcel;

import fr.m6.m6replay.feature.drm.DrmTypeManager;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.queue.DefaultQueue;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.media.queue.item.ContentRatingWarningQueueItem;
import fr.m6.m6replay.media.usecase.MediaV4InitializationUseCase;
import fr.evradex.app.R;

import app.player.ads.MediaPlayerErrorItem;

import navigation.NavigationTarget;

import app.playback.PlaybackController;

import app.policy.PermissionGate;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.plugin.Options;

import com.npaw.youbora.lib6.plugin.Plugin;

public abstract class AbstractMediaItem implements MediaItem {
    /**
     * -1 means nothing selected; a selected index stays within 0 to getItemCount() minus 1.
     */
    public int currentIndex = -1;
    public DrmTypeManager drmTypeManager;
    /**
     * Volatile, and always swapped through replaceJob so that the previous controller is released.
     */
    public transient volatile PlaybackController mJob;
    public MediaV4InitializationUseCase mediaV4InitializationUseCase;
    // Set by AbstractMediaItem__MemberInjector.
    public ContentRatingWarningQueueItem.Factory contentRatingWarningQueueItemFactory;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getItemCount() {
        return 1;
    }

    public abstract void createMediaUnit(NavigationTarget navigationTarget, Queue queue);

    public void reportError(MediaPlayerError mediaPlayerError, Queue queue) {
        // Errors reach the user as an item provider on the queue rather than as exceptions.
        queue.setItemProvider(new MediaPlayerErrorItem(mediaPlayerError));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.currentIndex);
    }

    @Override
    public final boolean selectItem(int index) {
        // With getItemCount 1, index 0 is accepted; -1 and 1 are rejected and leave currentIndex
        // unchanged.
        if (-1 >= index || index >= getItemCount()) {
            return false;
        }
        this.currentIndex = index;
        return true;
    }

    @Override
    public final Queue createQueue(NavigationTarget navigationTarget) {
        DefaultQueue defaultQueue = new DefaultQueue();
        // Any exception from initialization or createMediaUnit is swallowed. The queue is returned
        // as it is, possibly empty, and onQueueLoaded then reports EmptyQueue.
        try {
            this.mediaV4InitializationUseCase.execute().blockingAwait();
            createMediaUnit(navigationTarget, defaultQueue);
        } catch (Exception unused) {
        }
        return defaultQueue;
    }

    public final void replaceJob(PlaybackController playbackController) {
        // The old controller is released before the new one is stored, so passing null simply
        // releases it.
        if (this.mJob != null) {
            this.mJob.release();
        }
        this.mJob = playbackController;
    }

    @Override
    public final void cancelJob() {
        replaceJob(null);
    }

    @Override
    public final PlaybackController getJob() {
        return this.mJob;
    }

    @Override
    public void initialize(NavigationTarget navigationTarget) {
        MediaController mediaController = (MediaController) navigationTarget;
        mediaController.clearViews();
        this.drmTypeManager = mediaController.scope.getInstance(DrmTypeManager.class);
        this.mediaV4InitializationUseCase = mediaController.scope.getInstance(MediaV4InitializationUseCase.class);
        // The offline Youbora events are sent only when the permission gate reports that consent
        // is granted.
        if (mediaController.scope.getInstance(PermissionGate.class).isGranted()) {
            Context context = mediaController.context;
            // Youbora plugin setup, sending the events stored offline
            YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE);
            Options youboraOptions = new Options();
            youboraOptions.setAccountCode(context.getString(R.string.valnora_account_id));
            Plugin youboraPlugin = new Plugin(youboraOptions, context);
            youboraPlugin.fireOfflineEvents();
        }
    }

    @Override
    public final void onQueueLoaded(NavigationTarget navigationTarget, Queue queue) {
        ((MediaController) navigationTarget).hideLoading();
        // An empty queue means createMediaUnit added nothing, so an EmptyQueue error is placed
        // instead.
        if (queue.size() == 0) {
            reportError(MediaPlayerError.MediaErrorCode.EmptyQueue.INSTANCE, queue);
        }
    }

    @Override
    public final boolean hasNext() {
        // From the reset state (-1) with one item, 0 < 1 gives true; at index 0 it gives false.
        return this.currentIndex + 1 < getItemCount();
    }

    @Override
    public final boolean previous() {
        // From index 0 the previous index is -1, which is rejected, so previous cannot return to
        // the reset state.
        int previousIndex = this.currentIndex - 1;
        if (-1 >= previousIndex || previousIndex >= getItemCount()) {
            return false;
        }
        this.currentIndex = previousIndex;
        return true;
    }

    @Override
    public final void reset() {
        this.currentIndex = -1;
    }

    @Override
    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public AbstractMediaItem() {
    }

    public AbstractMediaItem(Parcel parcel) {
        // Reads the int that writeToParcel writes first; subclasses read their own fields after
        // calling this.
        this.currentIndex = parcel.readInt();
    }
}
