/*
 * Runs an EmailLoginTask as loader 0 with the email and password from the loader bundle, showing
 * loading while it runs. On finish it destroys loader 0, hides loading and posts
 * LoginResultRunnable to the root view, so the GigyaResponse is handled after this callback
 * returns.
 */
package account4;

import android.os.Bundle;

import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.fragment.account.LoginFragment;

import app.account.GigyaResponse;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import account.tasks.EmailLoginTask;

public final class LoginLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final LoginFragment fragment;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        GigyaResponse gigyaResponse = (GigyaResponse) data;
        ThemedFragment themedFragment = this.fragment;
        themedFragment.destroyLoader(0);
        this.fragment.hideLoading();
        this.fragment.views.rootView.post(new LoginResultRunnable(this, gigyaResponse));
    }

    public LoginLoaderCallbacks(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        this.fragment.showLoading();
        // The bundle must be non-null; a missing EMAIL_ARG or PASSWORD_ARG key passes null to the
        // task.
        String string = bundle.getString("EMAIL_ARG");
        String string2 = bundle.getString("PASSWORD_ARG");
        return new EmailLoginTask(this.fragment.getActivity(), this.fragment.mGigyaManager, string, string2);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
