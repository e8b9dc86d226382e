/*
 * Runs a LogoutTask as loader 0 and shows the loading view while it runs. When the loader
 * finishes, the result data is ignored: the loader is destroyed, loading is hidden and
 * DismissRunnable is posted to call finishStep.
 */
package account4;

import android.os.Bundle;

import fr.m6.m6replay.fragment.account.CompleteProfileFragment;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import account.tasks.LogoutTask;

public final class CompleteProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final CompleteProfileFragment fragment;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // Destroying loader 0 lets a later initLoader with id 0 build a new task instead of
        // redelivering this finished result.
        LoaderManager.getInstance(this.fragment).destroyLoader(0);
        this.fragment.hideLoading();
        // Finishing the step is posted so it runs after onLoadFinished returns. This requires
        // the view to still exist.
        this.fragment.requireView().post(new DismissRunnable(this));
    }

    public CompleteProfileLoaderCallbacks(CompleteProfileFragment completeProfileFragment) {
        this.fragment = completeProfileFragment;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        this.fragment.showLoading();
        return new LogoutTask(this.fragment.getContext(), this.fragment.mGigyaManager);
    }
}
