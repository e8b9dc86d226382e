/*
 * Runs an EmailLoginTask as loader 1, the retry that RegisterResultRunnable starts when
 * registration fails with an InvalidRequestError. The string stored in email is the one
 * RegisterExistingEmailRunnable puts into its error message; RegisterResultRunnable passes that
 * error's message. On finish the loader is destroyed, loading is hidden and the result is posted.
 */
package account4;

import android.os.Bundle;

import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.fragment.account.RegisterFragment;

import app.account.GigyaResponse;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import account.tasks.EmailLoginTask;

public final class RegisterExistingEmailLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final RegisterFragment fragment;
    public final String email;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        GigyaResponse gigyaResponse = (GigyaResponse) data;
        ThemedFragment themedFragment = this.fragment;
        // Id 1 matches the initLoader call in RegisterResultRunnable; destroying the loader lets a
        // later retry create a fresh one.
        themedFragment.destroyLoader(1);
        this.fragment.hideLoading();
        this.fragment.views.rootView.post(new RegisterExistingEmailRunnable(this, gigyaResponse));
    }

    public RegisterExistingEmailLoaderCallbacks(RegisterFragment registerFragment, String str) {
        this.fragment = registerFragment;
        this.email = str;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        this.fragment.showLoading();
        String string = bundle.getString("EMAIL_ARG");
        String string2 = bundle.getString("PASSWORD_ARG");
        return new EmailLoginTask(this.fragment.getActivity(), this.fragment.mGigyaManager, string, string2);
    }
}
