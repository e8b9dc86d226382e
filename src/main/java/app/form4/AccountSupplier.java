/*
 * Builds the signed-in user's profile request as a deferred value. get() reads the current user id
 * from the profile use case and starts a profile fetch for that id and the argument, or returns a
 * failed Single when nobody is signed in. The switch has only a default branch, so every kind
 * value takes this path.
 */
package app.form4;

import com.obnomex.feature.form.data.FormDslErrorException;

import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.accountinformation.data.ChangeEmailVerificationFormRepository;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.profiles.domain.GetProfileUseCase;

import io.reactivex.rxjava3.core.Single;
import app.function.ThrowingSupplier;


import app.functions.SwitchFunction;

import account.GigyaUserInfo;

public final class AccountSupplier implements ThrowingSupplier {

    public final int kind;

    public AccountSupplier(final Object target, final String argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final Object target;
    public final String argument;

    @Override
    public final Object get() throws FormDslErrorException {
        switch (kind) {
            default: {
                // target must be a GetProfileUseCase, or this cast throws ClassCastException.
                GetProfileUseCase getProfileUseCase = (GetProfileUseCase) target;
                GigyaUserInfo userInfo = getProfileUseCase.getUserManager().currentUserInfo();
                if (userInfo != null) {
                    String uid = userInfo.getUid();
                    if (uid != null) {
                        ProfileServer profileServer = getProfileUseCase.getProfileServer();
                        return profileServer.getService().getProfile(profileServer.getAppId(), uid, argument).map(new SwitchFunction(profileServer, 10));
                    }
                }
                // A missing user info or uid is reported through the returned Single, not thrown.
                return Single.error(new UserNotLoggedException());
            }
        }
    }
}
