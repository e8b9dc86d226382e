/*
 * Immutable snapshot of one playback heartbeat tied to a session: the user info, sequence number,
 * absolute and relative timecodes, file, bitrate and buffer size. Subclasses send it through
 * reportSession, which SessionManager's worker thread calls after trying to fetch an id if the
 * session has none. The returned ConcurrentStreamLimit decides whether a listener callback fires.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;
import fr.m6.m6replay.provider.DataProvider$Response;

public abstract class Report<S extends Session> {
    public final S mSession;
    public final AuthenticationUserInfoBase mAuthenticatedUserInfo;

    public final int mSequenceNumber;
    public final long mTc;
    public final long mTcRelative;
    public final String mFile;
    public final long mBitRate;
    public final long mBufferSize;

    public Report(S session,
                  AuthenticationUserInfoBase authenticatedUserInfo,
                  int sequence,
                  long tc,
                  long tcRelative,
                  String file,
                  long bitrate,
                  long bufferSize) {
        mSession = session;
        mAuthenticatedUserInfo = authenticatedUserInfo;
        mSequenceNumber = sequence;
        mTc = tc;
        mTcRelative = tcRelative;
        mFile = file;
        mBitRate = bitrate;
        mBufferSize = bufferSize;
    }

    /**
     * May return null; the manager treats that as a failed check with code -1.
     */
    public abstract DataProvider$Response<ConcurrentStreamLimit> reportSession();
}
