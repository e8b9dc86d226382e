package app.settings.ui;

import android.os.Bundle;
import android.os.Handler;

import account.tasks.LogoutTask;

import fr.m6.m6replay.fragment.settings.SettingsAccountFragment;

/**
 * Loader callbacks for logout. c shows loading and returns the LogoutTask, and a runs when the
 * task delivers its result.
 */
public final class AccountLoaderCallbacks implements f1.a_2.a_3
{
    public final SettingsAccountFragment fragment;

    @Override
    public final void a(g1.b_2 loader, Object result)
    {
        // The result value is not used any further.
        result = (Boolean) result;
        // Hiding the indicator is posted to a handler instead of being run inline.
        f1.a_2.c(fragment).a(0);
        (new Handler()).post(new HideLoadingRunnable(this));
    }

    @Override
    public final void b(g1.b_2 loader)
    {
    }

    @Override
    public final g1.b_2 c(Bundle args)
    {
        // Loading is shown only when the parent fragment implements LoadingView.
        if (fragment.getParentFragment() instanceof LoadingView)
        {
            ((LoadingView)fragment.getParentFragment()).showLoading();
        }

        return new LogoutTask(fragment.getContext(), fragment.mGigyaManager);
    }

    public AccountLoaderCallbacks(SettingsAccountFragment fragment)
    {
        this.fragment = fragment;
    }
}
