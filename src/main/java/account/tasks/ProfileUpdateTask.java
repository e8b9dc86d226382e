package account.tasks;

import android.content.Context;

import com.sollevia.gigya.model.Profile;

import app.account.AccountRepository;
import app.account.GigyaResponse;

public final class ProfileUpdateTask extends jf.a_2 {

    public final AccountRepository service;

    public String uid, token;
    public Profile profile;

    public ProfileUpdateTask(Context context, AccountRepository service, String uid, String token, Profile profile) {
        super(context);

        this.service = service;

        this.uid = uid;
        this.token = token;
        this.profile = profile;
    }

    /**
     * Order matters: a token is fetched first, sign-up runs with it, and only the sign-up response
     * decides whether verification is resent.
     */
    @Override
    public final Object n() {

        g10.t_2<GigyaResponse> single = service.fetchToken()
                .o(new TokenProfileUpdateMapper(this))
                .g(ac.d_2.b)
                .o(new ActivationEmailMapper(this));
        return ((GigyaResponse) single.f());
    }
}
