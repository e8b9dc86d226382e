/*
 * Session manager for on-demand media that creates MediaSessions and MediaReports for one media
 * unit and user info, both fixed at construction. The file sent in every report is the unit's
 * asset URI as a string, computed once in the constructor.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import fr.m6.m6replay.model.replay.MediaUnit;

public class MediaSessionManager extends SessionManager<MediaSession, MediaReport> {
    public final AuthenticationUserInfoBase mAuthenticatedUserInfo;
    public final MediaUnit mMediaUnit;
    public final String mFile;

    public MediaSessionManager(MediaSession session, AuthenticationUserInfoBase authenticatedUserInfo, MediaUnit mediaUnit) {
        super(session);

        mAuthenticatedUserInfo = authenticatedUserInfo;
        mMediaUnit = mediaUnit;
        // The media unit must be non-null and return an asset URI here, since it is dereferenced
        // during construction.
        mFile = mMediaUnit.getAssetUri().toString();
    }

    @Override
    public MediaSession createEmptySession() {
        return new MediaSession(mAuthenticatedUserInfo, mMediaUnit);
    }

    @Override
    public MediaReport createReport(MediaSession session, int sequence, long tc, long tcRelative,
                             long bitrate, long bufferSize) {
        return new MediaReport(mMediaUnit,
                session,
                mAuthenticatedUserInfo,
                sequence,
                tc,
                tcRelative,
                mFile,
                bitrate,
                bufferSize);
    }
}
