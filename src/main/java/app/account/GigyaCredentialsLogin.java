package app.account;

import com.gigya.android.sdk.Gigya;
import kotlin.collections.MapsKt;

/**
 * Logs in with an e-mail and a password, linking the account when a registration token is given.
 */
public final class GigyaCredentialsLogin implements io.reactivex.rxjava3.core.SingleOnSubscribe<com.gigya.android.sdk.account.models.GigyaAccount> {

    public final String email;
    public final String password;
    public final String regToken;
    public final Gigya gigya;
    public final GigyaAccountService owner;

    public GigyaCredentialsLogin(String email, String password, String regToken, Gigya gigya, GigyaAccountService owner) {
        this.email = email;
        this.password = password;
        this.regToken = regToken;
        this.gigya = gigya;
        this.owner = owner;
    }

    @Override
    public void subscribe(final io.reactivex.rxjava3.core.SingleEmitter emitter) {
        // "include" asks for profile and data in the reply. With a regToken, loginMode "link" ties
        // this login to that token; without one, MapsKt.emptyMap() is merged instead.
        gigya.login(MapsKt.plus(MapsKt.mapOf(new kotlin.Pair<>("loginID", email),
                new kotlin.Pair<>("password", password),
                new kotlin.Pair<>("include", "profile,data")),
                regToken != null ? MapsKt.mapOf(new kotlin.Pair<>("regToken", regToken), new kotlin.Pair<>("loginMode", "link"))
                        : MapsKt.emptyMap()),
                new LoginResponseCallback(emitter, owner));
    }
}
