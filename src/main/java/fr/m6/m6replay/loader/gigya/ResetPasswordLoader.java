/*
 * Asks Gigya to start a password reset for the stored email address and returns the GigyaResponse.
 * loadInBackground passes the resetPassword call through materializeGigyaError and then blocks
 * with blockingGet until that single result is available.
 */
package fr.m6.m6replay.loader.gigya;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import com.sollevia.gigya.GigyaManager;
import com.sollevia.gigya.GigyaResponse;

import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

public class ResetPasswordLoader extends AbstractAsyncTaskLoader<GigyaResponse> {

    public final GigyaManager mGigyaManager;
    public String mEmail;

    public ResetPasswordLoader(Context context, GigyaManager gigyaManager, String email) {
        super(context);
        mGigyaManager = gigyaManager;
        mEmail = email;
    }

    @Override
    public GigyaResponse loadInBackground() {
        return mGigyaManager.resetPassword(mEmail)
                .compose(RxGigyaExtKt.materializeGigyaError())
                .blockingGet();
    }
}
