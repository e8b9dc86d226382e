/*
 * Registers a new Gigya account through two chained requests and may then ask for an activation
 * email. initRegister yields a registration token, which is passed to register along with the
 * stored email, password and profile. The result goes through materializeGigyaError, and a final
 * step inspects that response. The whole chain is awaited with blockingGet.
 */
package fr.m6.m6replay.loader.gigya;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import com.sollevia.gigya.GigyaManager;
import com.sollevia.gigya.GigyaResponse;
import com.sollevia.gigya.model.Account;
import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;
import fr.m6.m6replay.media.MediaTrackExtKt;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class RegisterLoader extends AbstractAsyncTaskLoader<GigyaResponse<Account>> {

    public final GigyaManager mGigyaManager;
    public String mEmail;
    public String mPassword;
    public Profile mProfile;

    public RegisterLoader(Context context, GigyaManager gigyaManager, String email, String password, Profile profile) {
        super(context);
        mGigyaManager = gigyaManager;
        mEmail = email;
        mPassword = password;
        mProfile = profile;
    }

    @Override
    public GigyaResponse<Account> loadInBackground() {
        return mGigyaManager.initRegister()
                .flatMap(new Function<String, SingleSource<GigyaResponse<Account>>>() {
                    @Override
                    public SingleSource<GigyaResponse<Account>> apply(String regToken) throws Exception {
                        // The token from initRegister is used only here, so register cannot run
                        // until initRegister has emitted.
                        return mGigyaManager.register(mEmail, mPassword, regToken, mProfile);
                    }
                })
                .compose(RxGigyaExtKt.materializeGigyaError())
                .flatMap(new Function<GigyaResponse<Account>, SingleSource<? extends GigyaResponse<Account>>>() {
                    @Override
                    public SingleSource<? extends GigyaResponse<Account>> apply(final GigyaResponse<Account> gigyaResponse) throws Exception {
                        // Sends an activation email if the gigyaSendActivationEmail
                        // configuration setting is set to "1".
                        String uid = gigyaResponse.getErrorCode() == 0
                                && gigyaResponse.getData() != null
                                && gigyaResponse.getData().getUid() != null
                                ? gigyaResponse.getData().getUid()
                                : null;
                        return uid != null && MediaTrackExtKt.sConfig.get("gigyaSendActivationEmail").equals("1")
                                ? mGigyaManager.resendVerificationCode(uid).map(verificationResponse -> gigyaResponse).onErrorReturnItem(gigyaResponse)
                                : Single.just(gigyaResponse);
                    }
                }).blockingGet();
    }
}
