/*
 * Heartbeat report for a live stream on one Service: reportSession passes the session id, user
 * info, service, timecodes, sequence number, file, bitrate and buffer size to
 * AccountProvider.reportLiveSession. Any exception is swallowed and yields null, which
 * SessionManager tags as a failed check with code -1.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;
import fr.m6.m6replay.provider.AccountProvider;
import fr.m6.m6replay.provider.DataProvider$Response;

public class LiveReport extends Report<LiveSession> {
    public final Service mService;

    public LiveReport(Service service,
                      LiveSession session,
                      AuthenticationUserInfoBase authenticatedUserInfo,
                      int sequence,
                      long tc,
                      long tcRelative,
                      String file,
                      long bitrate,
                      long bufferSize) {
        super(session, authenticatedUserInfo, sequence, tc, tcRelative, file, bitrate, bufferSize);
        mService = service;
    }

    @Override
    public DataProvider$Response<ConcurrentStreamLimit> reportSession() {
        DataProvider$Response<ConcurrentStreamLimit> response = null;
        try {
            // The session id is read at send time, so the call is still made with a null id if the
            // session's fetch failed.
            response = AccountProvider.reportLiveSession(mSession.mSessionId, mAuthenticatedUserInfo, mService, mTc, mTcRelative,
                    mSequenceNumber, mFile, mBitRate, mBufferSize);
        } catch (Exception e) {
        }
        return response;
    }
}
