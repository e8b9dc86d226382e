/*
 * Loader that turns the stored provider string into a SocialProvider constant and signs in through
 * the repository. It then applies materializeAccountError and blocks for the GigyaResponse. uid
 * and token are stored by the constructor but never passed to the sign-in call.
 */
package account.tasks;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

import app.account.AccountRepository;
import com.sollevia.gigya.SocialProvider;
import java.util.Locale;

import app.account.GigyaResponse;

public final class SocialLoginTask extends AbstractAsyncTaskLoader {
    public final AccountRepository service;
    public String token;
    public String uid;
    public String provider;

    public SocialLoginTask(Context context,
                           AccountRepository service,
                           String uid, String token, String provider) {
        super(context);
        this.service = service;

        this.uid = uid;
        this.token = token;
        this.provider = provider;
    }

    /**
     * Logs in with the provider named by provider (e.g. "facebook"), whose own sign-in gives Gigya
     * its token, and returns the resulting GigyaResponse.
     */
    @Override
    public final Object loadInBackground() {
        // Locale.ROOT makes the upper-casing independent of the device locale. valueOf throws
        // IllegalArgumentException for a name with no matching constant, and a null provider
        // throws NullPointerException.
        io.reactivex.rxjava3.core.Single<GigyaResponse> single = service.signInWithSocial(
                SocialProvider.valueOf(provider.toUpperCase(Locale.ROOT)))
                .compose(RxGigyaExtKt.materializeAccountError());
        return single.blockingGet();
    }
}
