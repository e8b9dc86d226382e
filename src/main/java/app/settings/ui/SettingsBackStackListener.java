/*
 * Refreshes the settings detail header each time the fragment back stack changes, whether an entry
 * was pushed or popped.
 */
package app.settings.ui;

import androidx.fragment.app.FragmentManager;

import fr.m6.m6replay.fragment.settings.SettingsFragment;

public final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener
{
    public final SettingsFragment fragment;

    public SettingsBackStackListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onBackStackChanged()
    {
        fragment.updateDetailHeader();
    }
}
