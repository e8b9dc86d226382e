/*
 * Runs the registration as loader 0. onCreateLoader prepares the manager's profile and starts a
 * ProfileUpdateTask with the email and password from the bundle. onLoadFinished destroys the
 * loader, hides loading and posts RegisterResultRunnable with the GigyaResponse.
 */
package account4;

import android.os.Bundle;

import com.sollevia.gigya.model.Profile;

import app.profile.form.ProfileDates;
import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.fragment.account.RegisterFragment;
import app.account.GigyaResponse;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.profile4.ProfileUtils;
import account.tasks.ProfileUpdateTask;

public final class RegisterLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * Saved in onCreateLoader so RegisterResultRunnable can retry the same credentials as a login
     * after an InvalidRequestError; they stay null until a loader is created.
     */
    public String email;
    public String password;
    public final RegisterFragment fragment;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        GigyaResponse gigyaResponse = (GigyaResponse) data;
        ThemedFragment themedFragment = this.fragment;
        themedFragment.destroyLoader(0);
        this.fragment.hideLoading();
        this.fragment.views.rootView.post(new RegisterResultRunnable(this, gigyaResponse));
    }

    public RegisterLoaderCallbacks(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        this.fragment.showLoading();
        this.email = bundle.getString("EMAIL_ARG");
        this.password = bundle.getString("PASSWORD_ARG");
        // The profile returned by getProfile is changed by the next three calls before the task
        // receives it; the registration source is set to mAccountPlatform's name.
        Profile rawProfile = this.fragment.mGigyaManager.getProfile();
        ProfileUtils.markTermsAccepted(rawProfile);
        RegisterFragment.applyProfile(this.fragment, rawProfile);
        ProfileDates.setRegistrationSource(rawProfile, this.fragment.mAccountPlatform.getName());
        return new ProfileUpdateTask(this.fragment.getActivity(), this.fragment.mGigyaManager, this.email, this.password, rawProfile);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
