/*
 * Runs a Gigya account-linking request and hands back its outcome as a GigyaResponse. The
 * constructor stores the registration token, email and password. loadInBackground passes them to
 * linkAccounts and runs the result through materializeGigyaError. It then blocks with blockingGet
 * until the single response arrives.
 */
package fr.m6.m6replay.loader.gigya;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import com.sollevia.gigya.GigyaManager;
import com.sollevia.gigya.GigyaResponse;
import com.sollevia.gigya.model.Account;

import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

public class LinkAccountsLoader extends AbstractAsyncTaskLoader<GigyaResponse<Account>> {

    public final GigyaManager mGigyaManager;
    public String mRegToken;
    public String mEmail;
    public String mPassword;

    public LinkAccountsLoader(Context context, GigyaManager gigyaManager, String regToken, String email, String password) {
        super(context);
        mGigyaManager = gigyaManager;
        mRegToken = regToken;
        mEmail = email;
        mPassword = password;
    }

    @Override
    public GigyaResponse<Account> loadInBackground() {
        return mGigyaManager.linkAccounts(mRegToken, mEmail, mPassword)
                .compose(RxGigyaExtKt.materializeGigyaError())
                .blockingGet();
    }
}
