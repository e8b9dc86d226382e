/*
 * Holds a stream URI with its external subtitles, a start position, DRM metadata and a
 * DRM-compatibility flag as one Resource that can be handed to a player.
 */
package fr.m6.m6replay.media.player;

import android.net.Uri;

import fr.m6.m6replay.media.model.DrmMetaData;

import java.util.List;

public class UriResource implements Resource {
    public Uri mUri;
    public List<SubtitleResource> mExternalSubtitles;
    public long mPosition;
    public DrmMetaData mMetadata;
    /**
     * Set from the constructor's last argument, named flag there.
     */
    public boolean mUseDrmCompatibility;

    public UriResource(Uri uri, List<SubtitleResource> externalSubtitles, long position, DrmMetaData metadata, boolean flag) {
        mUri = uri;
        mExternalSubtitles = externalSubtitles;
        mPosition = position;
        mMetadata = metadata;
        mUseDrmCompatibility = flag;
    }

    /**
     * Only passes its arguments, in the same order, to the constructor.
     */
    public static UriResource create(Uri uri, List<SubtitleResource> externalSubtitles, long position, DrmMetaData metadata, boolean flag) {
        return new UriResource(uri, externalSubtitles, position, metadata, flag);
    }
}
