/*
 * Second step of ProfileUpdateTask's chain. It inspects the materialized GigyaResponse and either
 * asks the owner's service to resend verification with the response's session token, or re-emits
 * the response unchanged as a one-item Single.
 */
package account.tasks;

import app.account.GigyaResponse;

import app.dispatch3.MappingFunction;

import app.data.RemoteConfig;

import app.profile3.AccountInfo;

public final class ActivationEmailMapper implements io.reactivex.rxjava3.functions.Function {
    public final ProfileUpdateTask owner;

    public ActivationEmailMapper(ProfileUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg0) throws Throwable {
        GigyaResponse response = (GigyaResponse) arg0;

        // A token is taken only from a successful response (error code 0) whose AccountInfo data
        // carries one. Otherwise it stays null and the resend is skipped.
        String sessionToken = (response.getErrorCode() == 0
                && response.getData() != null && ((AccountInfo) response.getData()).getSessionToken() != null)
                ? ((AccountInfo) response.getData()).getSessionToken()
                : null;
        // The remote flag must equal the exact string "1".
        if (sessionToken != null && RemoteConfig.getInstance().getString("gigyaSendActivationEmail").equals("1")) {
            return owner.service.resendVerification(sessionToken).map(new MappingFunction(response, 6));
        } else {
            return io.reactivex.rxjava3.core.Single.just(response);
        }
    }
}
