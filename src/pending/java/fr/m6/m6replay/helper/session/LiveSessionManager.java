/*
 * Session manager for live streams that builds LiveSessions and LiveReports from the user info and
 * Service fixed at construction. Every report carries the same file string given to the
 * constructor, while sequence, timecodes, bitrate and buffer size come from each call.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import fr.m6.m6replay.model.Service;

public class LiveSessionManager extends SessionManager<LiveSession, LiveReport> {
    public final AuthenticationUserInfoBase mAuthenticatedUserInfo;
    public final Service mService;
    public final String mFile;

    public LiveSessionManager(LiveSession session,
                              AuthenticationUserInfoBase authenticatedUserInfo,
                              Service service,
                              String file) {
        super(session);

        mAuthenticatedUserInfo = authenticatedUserInfo;
        mService = service;
        mFile = file;
    }

    @Override
    public LiveSession createEmptySession() {
        // Uses the constructor without premium info, so a replacement session fetches its media
        // without it.
        return new LiveSession(mAuthenticatedUserInfo, mService);
    }

    @Override
    public LiveReport createReport(LiveSession session, int sequence, long tc, long tcRelative,
                            long bitrate, long bufferSize) {
        return new LiveReport(mService, session, mAuthenticatedUserInfo, sequence, tc, tcRelative,
                mFile, bitrate, bufferSize);
    }
}
