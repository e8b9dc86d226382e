/*
 * Chooses the account call to run once an upstream account value arrives, ignoring that value.
 * With a non-empty uid and a non-empty e-mail, it links the current profile's uid to the given
 * uid, or fails with UserNotLoggedException when no account is stored. If either value is null or
 * empty, it refreshes the account instead.
 */
package app.account;

import com.sollevia.gigya.UserNotLoggedException;

import app.profile3.AccountInfo;

/**
 * This function can be applied to link an existing account and/or refresh the current one.
 */
public final class AccountFetchFunction implements io.reactivex.rxjava3.functions.Function {

    public final String uid;
    public final String email;
    public final GigyaAccountService owner;

    @Override
    public Object apply(Object account) {
        io.reactivex.rxjava3.core.Single result;
        if (uid != null && uid.length() != 0 && email != null && email.length() != 0) {
            AccountInfo info = owner.getAccount();
            result = info != null
                    ? owner.linkAccount(info.getProfile().getUid(), uid)
                    : io.reactivex.rxjava3.core.Single.error(new UserNotLoggedException());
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
