/*
 * Session for a live channel: fetching looks up the service's current TV program, resolves that
 * program's media with the optional premium user info, then asks AccountProvider for a live
 * session id. The looked-up program is kept so validity can be checked against it; once
 * EpgProvider no longer reports it active, SessionManager.createSessionIfNeeded replaces the
 * session.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.GigyaAuthenticatedUserInfo;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.provider.AccountProvider;
import fr.m6.m6replay.provider.DataProvider$Response;
import fr.m6.m6replay.provider.EpgProvider;
import fr.m6.m6replay.provider.ReplayProvider;

public class LiveSession extends Session {
    public final AuthenticationUserInfoBase mAuthenticatedUserInfo;
    public final GigyaAuthenticatedUserInfo mPremiumAuthUserInfo;
    public final Service mService;

    public volatile TvProgram mTvProgram;

    /**
     * Leaves premium info null; LiveSessionManager.createEmptySession uses this constructor, so a
     * replacement session has no premium info.
     */
    public LiveSession(AuthenticationUserInfoBase authenticatedUserInfo, Service service) {
        mAuthenticatedUserInfo = authenticatedUserInfo;
        mPremiumAuthUserInfo = null;
        mService = service;
    }

    public LiveSession(AuthenticationUserInfoBase authenticatedUserInfo,
                GigyaAuthenticatedUserInfo premiumAuthenticatedUserInfo,
                Service service) {
        mAuthenticatedUserInfo = authenticatedUserInfo;
        mPremiumAuthUserInfo = premiumAuthenticatedUserInfo;
        mService = service;
    }

    @Override
    public DataProvider$Response<String> fetchSession() {
        final TvProgram tvProgram = EpgProvider.getCurrentTvProgram(mService, true);
        // Stored before the null check, so a failed lookup clears the program and isValid is then
        // asked about null.
        mTvProgram = tvProgram;
        final String mediaId = tvProgram == null ? null : tvProgram.mMediaId;
        final Media media = mediaId == null ? null : ReplayProvider.getMediaFromId(mediaId, mPremiumAuthUserInfo);
        DataProvider$Response<String> response = null;
        // Without a current program no request is made and null is returned, which Session.fetch
        // counts as a failure; a null media is still passed on.
        if (tvProgram != null) {
            try {
                response = AccountProvider.getLiveSessionId(mAuthenticatedUserInfo, tvProgram, mService, media);
            } catch (Exception e) {
            }
        }

        return response;
    }

    @Override
    public boolean isValid() {
        return EpgProvider.isActive(mTvProgram);
    }
}
