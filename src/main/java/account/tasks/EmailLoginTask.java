/*
 * Loader that calls the repository's linkAccount with the stored email and password on its
 * background thread. It passes the result through materializeAccountError and blocks until the
 * GigyaResponse is available to return.
 */
package account.tasks;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class EmailLoginTask extends AbstractAsyncTaskLoader {
    public final AccountRepository service;

    public String email;
    public String password;

    public EmailLoginTask(Context context, AccountRepository service, String email, String password) {
        super(context);

        this.service = service;

        this.email = email;
        this.password = password;
    }

    @Override
    public final Object loadInBackground() {
        io.reactivex.rxjava3.core.Single<GigyaResponse> single = service.linkAccount(email, password)
                .compose(RxGigyaExtKt.materializeAccountError());

        // blockingGet waits on the loader thread, and any error still reaching this point is
        // thrown out of loadInBackground.
        return single.blockingGet();
    }
}
