/*
 * Runs logout through a Loader for a settings account fragment. Creating the loader shows the
 * parent's loading indicator, and delivery of the result posts a HideLoadingRunnable that hides
 * it. Loading UI is touched only when the parent fragment implements LoadingView.
 */
package app.settings.ui;

import android.os.Bundle;
import android.os.Handler;

import account.tasks.LogoutTask;

import fr.m6.m6replay.fragment.settings.SettingsAccountFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Loader callbacks for logout. onCreateLoader shows loading and returns the LogoutTask, and onLoadFinished runs when the
 * task delivers its result.
 */
public final class AccountLoaderCallbacks implements LoaderManager.LoaderCallbacks
{
    public final SettingsAccountFragment fragment;

    @Override
    public final void onLoadFinished(Loader loader, Object result)
    {
        result = (Boolean) result;
        // Destroying loader 0 after delivery means a later start under that id builds a new
        // LogoutTask instead of handing back this finished result. The loader is expected to run
        // under id 0.
        LoaderManager.getInstance(fragment).destroyLoader(0);
        (new Handler()).post(new HideLoadingRunnable(this));
    }

    @Override
    public final void onLoaderReset(Loader loader)
    {
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args)
    {
        if (fragment.getParentFragment() instanceof LoadingView)
        {
            ((LoadingView)fragment.getParentFragment()).showLoading();
        }

        // The task gets the fragment's current context and its mGigyaManager.
        return new LogoutTask(fragment.getContext(), fragment.mGigyaManager);
    }

    public AccountLoaderCallbacks(SettingsAccountFragment fragment)
    {
        this.fragment = fragment;
    }
}
