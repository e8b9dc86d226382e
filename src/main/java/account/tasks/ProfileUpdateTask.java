/*
 * Loader that updates a profile through a chain. fetchToken supplies a token,
 * TokenProfileUpdateMapper turns it into a signUp call with this task's uid, token and profile,
 * materializeAccountError is applied, and ActivationEmailMapper may then trigger a verification
 * resend. Both mappers read this task's fields when they run, so the fields must hold their final
 * values before loading starts.
 */
package account.tasks;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

import com.sollevia.gigya.model.Profile;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class ProfileUpdateTask extends AbstractAsyncTaskLoader {

    public final AccountRepository service;

    public String uid, token;
    public Profile profile;

    public ProfileUpdateTask(Context context, AccountRepository service, String uid, String token, Profile profile) {
        super(context);

        this.service = service;

        this.uid = uid;
        this.token = token;
        this.profile = profile;
    }

    @Override
    public final Object loadInBackground() {

        // materializeAccountError comes before the activation step because ActivationEmailMapper
        // casts its input to GigyaResponse and reads its error code.
        io.reactivex.rxjava3.core.Single<GigyaResponse> single = service.fetchToken()
                .flatMap(new TokenProfileUpdateMapper(this))
                .compose(RxGigyaExtKt.materializeAccountError())
                .flatMap(new ActivationEmailMapper(this));
        return single.blockingGet();
    }
}
