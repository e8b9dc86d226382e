/*
 * Session for one media unit: fetchSession asks AccountProvider for an id using the stored user
 * info and unit, and any exception yields a null response, which Session.fetch counts as a
 * failure.
 */
package fr.m6.m6replay.helper.session;

import app.authentication.model.AuthenticationUserInfoBase;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.provider.AccountProvider;
import fr.m6.m6replay.provider.DataProvider$Response;

public class MediaSession extends Session {
    public final AuthenticationUserInfoBase mAuthenticatedUserInfo;
    public final MediaUnit mMediaUnit;

    public MediaSession(AuthenticationUserInfoBase authenticatedUserInfo, MediaUnit mediaUnit) {
        mAuthenticatedUserInfo = authenticatedUserInfo;
        mMediaUnit = mediaUnit;
    }

    @Override
    public DataProvider$Response<String> fetchSession() {
        DataProvider$Response<String> response = null;
        try {
            response = AccountProvider.getMediaSessionId(mAuthenticatedUserInfo, mMediaUnit);
        } catch (Exception e) {
        }
        return response;
    }

    @Override
    public boolean isValid() {
        // Validity is only whether an id is present, so SessionManager.createSessionIfNeeded never
        // replaces a media session that has an id.
        return mSessionId != null;
    }
}
