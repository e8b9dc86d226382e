/*
 * Signs a user in to Gigya with an email and password and returns the resulting account response.
 * The credentials are fixed at construction. loadInBackground sends them through siteLogin,
 * applies materializeGigyaError and blocks with blockingGet for the single response.
 */
package fr.m6.m6replay.loader.gigya;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import com.sollevia.gigya.GigyaManager;
import com.sollevia.gigya.GigyaResponse;
import com.sollevia.gigya.model.Account;

import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

public class SiteLoginLoader extends AbstractAsyncTaskLoader<GigyaResponse<Account>> {

    public final GigyaManager gigyaManager;
    public String mEmail;
    public String mPassword;

    public SiteLoginLoader(Context context, GigyaManager gigyaManager, String email, String password) {
        super(context);
        this.gigyaManager = gigyaManager;
        mEmail = email;
        mPassword = password;
    }

    @Override
    public GigyaResponse<Account> loadInBackground() {
        return gigyaManager.siteLogin(mEmail, mPassword)
                .compose(RxGigyaExtKt.materializeGigyaError())
                .blockingGet();
    }
}
