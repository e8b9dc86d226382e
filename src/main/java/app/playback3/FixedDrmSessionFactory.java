/*
 * Gives ExoPlayer one DRM session manager for every media item. The manager passed at construction
 * is returned from get whatever MediaItem is asked for.
 */
package app.playback3;

import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.MediaItem;

public final class FixedDrmSessionFactory implements DrmSessionManagerProvider
{
    public final DrmSessionManager drmSessionManager;

    public FixedDrmSessionFactory(DrmSessionManager drmSessionManager)
    {
        this.drmSessionManager = drmSessionManager;
    }

    /**
     * The item argument is never read, so all items share the same manager instance.
     */
    @Override
    public final DrmSessionManager get(MediaItem it)
    {
        return drmSessionManager;
    }
}
