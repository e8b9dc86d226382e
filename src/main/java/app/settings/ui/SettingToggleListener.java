/*
 * Forwards every change of the push-notification switch to SettingsPreferences, together with the
 * fragment's context.
 */
package app.settings.ui;

import android.widget.CompoundButton;

import app.folder2.SettingsPreferences;

import fr.m6.m6replay.fragment.settings.SettingsPreferencesFragment;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final SettingsPreferencesFragment fragment;

    public SettingToggleListener(SettingsPreferencesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The context is read at each change, and Fragment.getContext returns null once the
        // fragment is detached.
        SettingsPreferences.setPushNotificationEnabled(this.fragment.getContext(), isChecked);
    }
}
