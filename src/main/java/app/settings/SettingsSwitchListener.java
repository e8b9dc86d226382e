/*
 * Handles a settings switch toggle for one of two fragments, chosen by kind. Kind 0 casts the
 * fragment to DeviceSettingsFragment and stores the switch state as a boolean preference. Any
 * other kind casts it to SettingsPreferencesFragment and sends a personalization consent carrying
 * the new state. Because each branch casts the fragment, the kind passed in must match the
 * fragment's actual class.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import fr.m6.m6replay.feature.devicesettings.DeviceSettingsFragment;
import fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager;
import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.fragment.settings.PersonalizedOptInObserver;
import fr.m6.m6replay.fragment.settings.SettingsPreferencesFragment;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Collections;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ThemedFragment fragment;
    /**
     * Zero selects the device-settings branch, and every other value selects the consent branch.
     */
    public final int kind;


    public SettingsSwitchListener(ThemedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(deviceSettingsFragment, "this$0");
                DeviceSettingsPreferencesManager deviceSettingsPreferencesManager = deviceSettingsFragment.deviceSettingsPreferencesManager;
                // The preferences manager is a late-initialized property. If it is still null when
                // the switch fires, an uninitialized-property exception is thrown and nothing is
                // written.
                if (deviceSettingsPreferencesManager != null) {
                    SharedPreferences preferences = deviceSettingsPreferencesManager.getPreferences();
                    SharedPreferences.Editor editor = preferences.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    // The key text comes from the device_settings_limit_widevine_l3_key string
                    // resource, and apply writes the edit to disk asynchronously.
                    editor.putBoolean(deviceSettingsFragment.getString(R.string.device_settings_limit_widevine_l3_key), isChecked);
                    editor.apply();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("deviceSettingsPreferencesManager");
                throw null;
            default:
                SettingsPreferencesFragment settingsFragment = (SettingsPreferencesFragment) this.fragment;
                // The consent is sent only while isActive is false; while it is true the toggle is
                // ignored. The list holds a single explicit PERSONALIZATION consent whose granted
                // flag equals isChecked, and the result is observed by a PersonalizedOptInObserver
                // bound to the fragment.
                if (!settingsFragment.isActive) {
                    settingsFragment.viewModel.observeConsents(new ArrayList<>(Collections.singletonList(new ConsentDetails(ConsentDetails.ConsentType.PERSONALIZATION, isChecked, ConsentDetails.ConsentForm.EXPLICIT)))).subscribe(new PersonalizedOptInObserver(settingsFragment));
                    return;
                }
                return;
        }
    }

}
