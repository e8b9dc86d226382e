package app.account;

import com.sollevia.gigya.UserNotLoggedException;

import app.profile3.AccountInfo;

/**
 * This function can be applied to link an existing account and/or refresh the current one.
 */
public final class AccountFetchFunction implements i10.g_2 {

    public final String uid;
    public final String email;
    public final GigyaAccountService owner;

    @Override
    public Object apply(Object account) {
        g10.t_2 result;
        if (uid != null && uid.length() != 0 && email != null && email.length() != 0) {
            AccountInfo info = owner.getAccount();
            result = info != null
                    ? owner.linkAccount(info.getProfile().getUid(), uid)
                    : g10.t_2.n(new UserNotLoggedException());
        } else {
            result = owner.refreshAccount();
        }
        return result;
    }

    public AccountFetchFunction(String uid, String email, GigyaAccountService owner) {
        this.uid = uid;
        this.email = email;
        this.owner = owner;
    }
}
