package account.tasks;

import android.content.Context;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class GetAccountTask extends jf.a_2 {
    public final AccountRepository service;
    public String uid;

    public GetAccountTask(Context context, AccountRepository service, String uid) {
        super(context);

        this.service = service;
        this.uid = uid;
    }

    /**
     * Sends a password reset request for uid and returns the resulting GigyaResponse.
     */
    @Override
    public final Object n() {
        g10.t_2<GigyaResponse> single = service.sendPasswordReset(uid)
                .g(ac.d_2.b);

        return ((GigyaResponse) single.f());
    }
}
