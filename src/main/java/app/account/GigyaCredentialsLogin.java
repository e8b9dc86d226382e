package app.account;

import com.gigya.android.sdk.Gigya;

/**
 * Logs in with an e-mail and a password, linking the account when a registration token is given.
 */
public final class GigyaCredentialsLogin implements g10.w_2 {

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
    public void b(final g10.u_2 emitter) {
        // "include" asks for profile and data in the reply. With a regToken, loginMode "link" ties
        // this login to that token; without one, g20.r_2.u is merged instead.
        gigya.login(g20.w_2.r(g20.w_2.o(new f20.f_2<>("loginID", email),
                new f20.f_2<>("password", password),
                new f20.f_2<>("include", "profile,data")),
                regToken != null ? g20.w_2.o(new f20.f_2<>("regToken", regToken), new f20.f_2<>("loginMode", "link"))
                        : g20.r_2.u),
                new LoginResponseCallback(emitter, owner));
    }
}
