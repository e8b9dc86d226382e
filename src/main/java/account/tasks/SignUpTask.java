/*
 * Loader that completes a registration through the repository's completeRegistration and
 * materializeAccountError, blocking on the loader thread for the GigyaResponse. The two
 * constructors fill different inputs. One gives uid and profile, leaving token and secret null.
 * The other gives uid, token and secret, leaving profile null.
 */
package account.tasks;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

import com.sollevia.gigya.model.Profile;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class SignUpTask extends AbstractAsyncTaskLoader {
    public final AccountRepository service;
    public String uid;
    public String token;
    public String secret;
    public Profile profile;

    public SignUpTask(Context context, AccountRepository service,
                      String uid, Profile profile) {
        super(context);

        this.uid = uid;
        this.profile = profile;

        this.token = null;
        this.secret = null;

        this.service = service;
    }

	public SignUpTask(Context context, AccountRepository service,
			String uid, String token, String secret) {
		super(context);

		this.uid = uid;
		this.profile = null;

		this.token = token;
		this.secret = secret;

		this.service = service;
	}

	@Override
	public final Object loadInBackground() {
		
		// All four fields are passed every time, including the nulls left by whichever constructor
		// was used.
		io.reactivex.rxjava3.core.Single<GigyaResponse> single = service.completeRegistration(
				uid, profile, token, secret).compose(RxGigyaExtKt.materializeAccountError());
		return single.blockingGet();
	}
}
