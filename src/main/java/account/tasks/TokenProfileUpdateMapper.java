/*
 * First step of ProfileUpdateTask's chain: it takes the token emitted by fetchToken and returns
 * the signUp Single built from it plus the owner's uid, token and profile.
 */
package account.tasks;

public final class TokenProfileUpdateMapper implements io.reactivex.rxjava3.functions.Function {
    public final ProfileUpdateTask owner;

    public TokenProfileUpdateMapper(ProfileUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg0) throws Throwable {
        String token = (String) arg0;
        return owner.service.signUp(owner.uid, owner.token, token,
                owner.profile);
    }
}
