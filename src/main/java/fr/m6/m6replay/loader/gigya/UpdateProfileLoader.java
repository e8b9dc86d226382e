/*
 * Updates a Gigya account, either its profile or its password, and returns the resulting account
 * response. Each constructor fills the fields for one mode and sets the other mode's fields to
 * null. loadInBackground passes all four values to updateProfile, applies materializeGigyaError
 * and blocks for the result.
 */
package fr.m6.m6replay.loader.gigya;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import com.sollevia.gigya.GigyaManager;
import com.sollevia.gigya.GigyaResponse;
import com.sollevia.gigya.model.Account;
import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;

public class UpdateProfileLoader extends AbstractAsyncTaskLoader<GigyaResponse<Account>> {

    public final GigyaManager mGigyaManager;
    public String mUID;
    public Profile mProfile;
    public String mNewPassword;
    public String mPassword;

    public UpdateProfileLoader(Context context, GigyaManager gigyaManager, String uid, Profile profile) {
        super(context);
        mUID = uid;
        mProfile = profile;
        mNewPassword = null;
        mPassword = null;
        mGigyaManager = gigyaManager;
    }

    /**
     * The profile argument is ignored here because mProfile is set to null. This form therefore
     * sends only the current and new password for the given uid.
     */
    public UpdateProfileLoader(Context context, GigyaManager gigyaManager, String uid, Profile profile, String password, String newPassword) {
        super(context);
        mUID = uid;
        mProfile = null;
        mNewPassword = newPassword;
        mPassword = password;
        mGigyaManager = gigyaManager;
    }

    @Override
    public GigyaResponse<Account> loadInBackground() {
        return mGigyaManager.updateProfile(mUID, mProfile, mPassword, mNewPassword)
                .compose(RxGigyaExtKt.materializeGigyaError())
                .blockingGet();
    }
}
