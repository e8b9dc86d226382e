/*
 * Heartbeat report for an on-demand media unit: reportSession passes the session id, user info,
 * the clip's id and duration, timecodes, sequence number, file, bitrate and buffer size to
 * AccountProvider.reportVideoSession. Any exception from that call yields a null response, which
 * SessionManager tags as code -1.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.provider.AccountProvider;
import fr.m6.m6replay.provider.DataProvider$Response;

public class MediaReport extends Report<MediaSession> {
    public final MediaUnit mMediaUnit;

    public MediaReport(MediaUnit mediaUnit,
                       MediaSession session,
                       AuthenticationUserInfoBase authenticatedUserInfo,
                       int sequence,
                       long tc,
                       long tcRelative,
                       String file,
                       long bitrate,
                       long bufferSize) {
        super(session,
                authenticatedUserInfo,
                sequence,
                tc,
                tcRelative,
                file,
                bitrate,
                bufferSize);
        mMediaUnit = mediaUnit;
    }

    @Override
    public DataProvider$Response<ConcurrentStreamLimit> reportSession() {
        DataProvider$Response<ConcurrentStreamLimit> response = null;
        // Read outside the try block, so the media unit must hold a clip: a null media unit or
        // clip throws out of reportSession instead of returning null.
        final Clip clip = mMediaUnit.mClip;
        try {
            // The session id may still be null here if the fetch that SessionManager runs before
            // reporting failed.
            response = AccountProvider.reportVideoSession(mSession.mSessionId,
                    mAuthenticatedUserInfo,
                    clip.mId,
                    mTc,
                    mTcRelative,
                    clip.mDuration,
                    mSequenceNumber,
                    mFile,
                    mBitRate,
                    mBufferSize);
        } catch (Exception e) {
        }
        return response;
    }
}
