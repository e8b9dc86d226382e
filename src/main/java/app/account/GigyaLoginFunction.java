/*
 * Wraps a social-provider login as an RxJava Single source: each subscription starts one Gigya
 * login with the stored provider code and parameters, and hands the reply to a
 * LoginResponseCallback holding the emitter and the owning service.
 */
package app.account;

import com.gigya.android.sdk.Gigya;

import java.util.Map;

/**
 * Logs in through a social provider.
 */
public final class GigyaLoginFunction implements io.reactivex.rxjava3.core.SingleOnSubscribe<com.gigya.android.sdk.account.models.GigyaAccount> {

    public final Gigya gigya;
    public final String providerCode;
    public final Map params;
    public final GigyaAccountService owner;

    public GigyaLoginFunction(Gigya gigya, String providerCode, Map params, GigyaAccountService owner) {
        this.gigya = gigya;
        this.providerCode = providerCode;
        this.params = params;
        this.owner = owner;
    }

    @Override
    public void subscribe(final io.reactivex.rxjava3.core.SingleEmitter emitter) {
        gigya.login(providerCode, params, new LoginResponseCallback(emitter, owner));
    }
}
