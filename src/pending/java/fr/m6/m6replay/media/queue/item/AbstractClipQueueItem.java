/*
 * Turns a media unit into a player queue item: the unit supplies the player component class, the
 * stream URI with subtitles and DRM data, and the service. Both error callbacks save the playback
 * position before the parent handles them, and start either refreshes the unit and starts normally
 * or, when the media has expired, restarts the media player instead.
 */
package fr.m6.m6replay.media.queue.item;

import android.net.Uri;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.component.PlayerComponent;
import fr.m6.m6replay.media.model.ReplayDrmMetaData;
import fr.m6.m6replay.media.player.Resource;
import fr.m6.m6replay.media.player.UriResource;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.MediaUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractClipQueueItem extends AbstractPlayerQueueItem {
    public final MediaUnit mMediaUnit;

    public AbstractClipQueueItem(SplashDescriptor splashDescriptor,
            MediaUnit mediaUnit) {
        super(splashDescriptor);
        mMediaUnit = mediaUnit;
    }

    @NotNull
    @Override
    public Class<? extends PlayerComponent<UriResource>> getPlayerComponentClass() {
        return mMediaUnit.mAssetUnit.getPlayerComponentClass();
    }

    @Nullable
    @Override
    public Resource getResource() {
        Uri streamUri = mMediaUnit.getAssetUri();
        // No asset URI yields no resource; DRM metadata is added only when both the clip and its
        // media id exist, so a clip without a media id still gets a resource with null DRM data.
        if (streamUri != null) {
            ReplayDrmMetaData drmMetaData = null;
            Clip clip = mMediaUnit.mClip;
            if (clip != null) {
                String mediaId = clip.mMediaId;
                if (mediaId != null) {
                    drmMetaData = new ReplayDrmMetaData(mediaId);
                }
            }
            // The current seek position is passed so playback can begin from it.
            return UriResource.create(mMediaUnit.getAssetUri(), mMediaUnit.getSubtitlesUriList(),
                    getSeekPosition(), drmMetaData, mMediaUnit.useDrmCompatibility());
        } else {
            return null;
        }
    }

    @NotNull
    @Override
    public Service getService() {
        return mMediaUnit.mMedia.getService();
    }

    @Override
    public void onConcurrentStreamsLimitReached() {
        saveCurrentPosition();
        super.onConcurrentStreamsLimitReached();
    }

    @Override
    public void onGenericError() {
        saveCurrentPosition();
        super.onGenericError();
    }

    @Override
    public void start() {
        // Restart the player if the media has expired
        if (mMediaUnit.mMedia.isExpired()) {
            MediaPlayer mediaPlayer = getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.restart();
            }
        } else {
            // getContext may give null here when the queue has no controller.
            mMediaUnit.update(getContext());
            super.start();
        }
    }
}
