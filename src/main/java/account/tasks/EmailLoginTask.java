package account.tasks;

import android.content.Context;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class EmailLoginTask extends jf.a_2 {
    public final AccountRepository service;

    public String email;
    public String password;

    public EmailLoginTask(Context context, AccountRepository service, String email, String password) {
        super(context);

        this.service = service;

        this.email = email;
        this.password = password;
    }

    /**
     * Calls linkAccount with the email and password in that order and returns the GigyaResponse it
     * produces.
     */
    @Override
    public final Object n() {
        g10.t_2<GigyaResponse> single = service.linkAccount(email, password)
                .g(ac.d_2.b);

        return ((GigyaResponse) single.f());
    }
}
