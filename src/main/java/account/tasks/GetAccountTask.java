/*
 * Loader that calls the repository's sendPasswordReset with the stored uid, whatever the class
 * name suggests. It applies materializeAccountError and blocks on the loader thread until the
 * resulting GigyaResponse can be returned.
 */
package account.tasks;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class GetAccountTask extends AbstractAsyncTaskLoader {
    public final AccountRepository service;
    public String uid;

    public GetAccountTask(Context context, AccountRepository service, String uid) {
        super(context);

        this.service = service;
        this.uid = uid;
    }

    @Override
    public final Object loadInBackground() {
        io.reactivex.rxjava3.core.Single<GigyaResponse> single = service.sendPasswordReset(uid)
                .compose(RxGigyaExtKt.materializeAccountError());

        return single.blockingGet();
    }
}
