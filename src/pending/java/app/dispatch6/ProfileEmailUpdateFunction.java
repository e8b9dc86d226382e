/*
 * Maps a Gigya response to a stream of the account it carries. When the profile email differs from
 * the given email and the config is enabled, it calls updateAccount for the uid but still emits
 * the original account. It emits that account on success through DispatchingCallback branch 0, and
 * on error through AccountResultFunction. Otherwise the account is emitted at once.
 */
package app.dispatch6;

import app.account.GigyaResponse;
import app.profile3.AccountInfo;
import com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository;
import com.sollevia.gigya.GigyaException;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileEmailUpdateFunction implements io.reactivex.rxjava3.functions.Function {

    public final DefaultProfileFieldsRepository repository;
    public final String email;

    public final String uid;

    public ProfileEmailUpdateFunction(
            final DefaultProfileFieldsRepository sectionRepository, final String emailValue, final String theUid) {
        repository = sectionRepository;
        email = emailValue;
        uid = theUid;
    }

    @Override
    public final Object apply(final Object rawResponse) throws GigyaException {
        DefaultProfileFieldsRepository repository = this.repository;
        String email = this.email;
        String uid = this.uid;
        GigyaResponse gigyaResponse = (GigyaResponse) rawResponse;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(email, "$email");
        Intrinsics.checkNotNullParameter(uid, "$uid");
        // getOrThrow raises when the response carries a failure, so no account stream is built.
        AccountInfo account = (AccountInfo) gigyaResponse.getOrThrow();
        return !Intrinsics.areEqual(account.getProfile().getEmail(), email) && repository.config.isEnabled()
                ? repository.gigyaManager.updateAccount(uid)
                        .map(new DispatchingCallback(account, 0))
                        .onErrorReturn(new AccountResultFunction(account, 0))
                : io.reactivex.rxjava3.core.Single.just(account);
    }
}
