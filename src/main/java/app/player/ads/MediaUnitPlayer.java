/*
 * Base controller for playing an on-demand media unit: the player overlay, the service and the
 * stream request all come from the unit's asset unit, media and clip. start proceeds only when the
 * media is playable, and it updates the asset unit first.
 */
package app.player.ads;

import android.net.Uri;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.MediaUnit;

import app.player.overlay.PlayerOverlay;

import resource.MediaRequest;
import fr.m6.m6replay.media.player.Resource;

import app.playback.content.ReplayDrmMetaData;

public abstract class MediaUnitPlayer extends BasePlaybackController {
    public final MediaUnit mediaUnit;

    public MediaUnitPlayer(SplashDescriptor splash, MediaUnit unit) {
        super(splash);
        this.mediaUnit = unit;
    }

    @Override
    public final Class<? extends PlayerOverlay<MediaRequest>> getPlayerClass() {
        return this.mediaUnit.assetUnit.getPlayerComponentClass();
    }

    @Override
    public final Service getService() {
        return this.mediaUnit.media.getMainService();
    }

    @Override
    public final Resource getResource() {
        Uri assetUri = this.mediaUnit.getAssetUri();
        MediaRequest request = null;
        // With no asset URI there is nothing to play, so null is returned instead of a request.
        if (assetUri != null) {
            ReplayDrmMetaData drmMetaData = null;
            Clip clip = this.mediaUnit.clip;
            String contentId = clip != null ? clip.contentId : null;
            // DRM metadata exists only when the clip is present and carries a content id.
            if (contentId != null) {
                drmMetaData = new ReplayDrmMetaData(contentId);
            }
            Uri requestUri = this.mediaUnit.getAssetUri();
            // The request starts from the controller's stored resume position, unlike live
            // requests, which start at 0.
            long position = this.resumePosition;
            Asset asset = this.mediaUnit.assetUnit.getAsset();
            // A missing asset counts as unprotected; only SOFTWARE protection sets the flag, and
            // no DRM URL is passed.
            boolean isDrmProtected = asset != null && asset.protection == Asset.Protection.SOFTWARE;
            request = new MediaRequest(requestUri, position, drmMetaData, isDrmProtected, null);
        }
        return request;
    }

    @Override
    public void start() {
        // For unplayable media, the player, if there is one, is only prepared, and the base start
        // never runs.
        if (!this.mediaUnit.media.isPlayable()) {
            MediaPlayer player = getMediaPlayer();
            if (player != null) {
                player.prepare();
                return;
            }
            return;
        }
        // The asset unit is updated with the current context before the base start runs.
        this.mediaUnit.updateAssetUnit(getContext());
        super.start();
    }
}
