/*
 * Handles the parental-control switch. It first saves the new state in default SharedPreferences.
 * Then, only when SettingsPreferences.listener is non-null, it sets the rating manager's
 * useSecondary flag, empties the folder and content caches, and notifies TaggingPlanSet.
 */
package app.settings.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import app.data.ContentCache;
import app.data.FolderCache;
import app.folder2.SettingsPreferences;
import tagging.TaggingPlanSet;

import fr.m6.m6replay.fragment.settings.SettingsPreferencesFragment;
import fr.evradex.app.R;

public final class ParentalControlListener implements CompoundButton.OnCheckedChangeListener
{
    public final SettingsPreferencesFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Context context = fragment.getContext();

        // apply updates the in-memory preferences at once and writes to disk later without
        // blocking. The key comes from a string resource, so readers must use the same resource.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.settings_parameters_parental_control_key), isChecked).apply();

        // Without a listener only the stored preference changes. In that case the rating manager,
        // the caches and tagging keep their earlier state.
        if (SettingsPreferences.listener != null)
        {
            M6ContentRatingManager.sInstance.useSecondary = isChecked;
            FolderCache.folderCaches.clear();
            ContentCache.clearCaches();
            TaggingPlanSet.INSTANCE.onParentalControlChanged(isChecked);
        }
    }

    public ParentalControlListener(SettingsPreferencesFragment fragment)
    {
        this.fragment = fragment;
    }
}
