package app.playback3;

import app.drm.DrmManagerSource;

import com.google.android.exoplayer2.drm.c_2;
import com.google.android.exoplayer2.q_2;

/**
 * Always returns the same DRM session manager and ignores the argument passed to get.
 */
public final class FixedDrmSessionFactory implements DrmManagerSource
{
    public final c_2 drmSessionManager;

    public FixedDrmSessionFactory(c_2 drmSessionManager)
    {
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public final c_2 get(q_2 it)
    {
        return drmSessionManager;
    }
}
