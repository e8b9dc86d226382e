/*
 * Turns account registration into an RxJava Single source: each subscription calls Gigya's
 * register with the stored e-mail, password and extra parameters. The reply goes to a
 * LoginResponseCallback holding the emitter and the owning service, the same callback class the
 * login sources use.
 */
package app.account;

import com.gigya.android.sdk.Gigya;

import java.util.Map;

/**
 * Registers a new account with an e-mail and a password.
 */
public final class GigyaRegisterSubscriber implements io.reactivex.rxjava3.core.SingleOnSubscribe<com.gigya.android.sdk.account.models.GigyaAccount> {

    public final Gigya gigya;
    public final String email;
    public final String password;
    public final Map params;
    public final GigyaAccountService owner;

    public GigyaRegisterSubscriber(Gigya gigya, String email, String password, Map params, GigyaAccountService owner) {
        this.gigya = gigya;
        this.email = email;
        this.password = password;
        this.params = params;
        this.owner = owner;
    }

    @Override
    public void subscribe(final io.reactivex.rxjava3.core.SingleEmitter emitter) {
        gigya.register(email, password, params, new LoginResponseCallback(emitter, owner));
    }
}
