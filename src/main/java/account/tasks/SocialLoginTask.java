package account.tasks;

import android.content.Context;

import app.account.AccountRepository;

import app.account.GigyaResponse;

public final class SocialLoginTask extends jf.a_2 {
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
     * Passes uid, token and provider in that order and returns the resulting GigyaResponse. Any
     * other result type fails the cast.
     */
    @Override
    public final Object n() {
        g10.t_2<GigyaResponse> single = service.signInWithPassword(
                uid, token, provider)
                .g(ac.d_2.b);
        return ((GigyaResponse) single.f());
    }
}
