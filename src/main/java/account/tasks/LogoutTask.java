package account.tasks;

import app.coroutines.t0_2;

import android.content.Context;

import app.account.AccountRepository;

public final class LogoutTask extends jf.a_2 {
    public final AccountRepository service;

    public LogoutTask(Context context, AccountRepository service) {
        super(context);
        this.service = service;
    }

    /**
     * Returns whatever t0_2.p produces from the logout call, not a GigyaResponse.
     */
    @Override
    public final Object n() {
        g10.a_2 single = service.logout();
        return t0_2.p(single);
    }
}
