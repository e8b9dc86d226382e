package listener;

import android.widget.CompoundButton;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import fr.m6.m6replay.fragment.settings.AdOptInObserver;
import fr.m6.m6replay.fragment.settings.SettingsPreferencesFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The ad consent switch of the settings preferences (kind 1; the personalization switch is
 * app.settings.SettingsSwitchListener): a user toggle sends one explicit AD_TARGETING consent.
 */
public final class ConsentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsPreferencesFragment fragment;
    public final int kind;

    public ConsentSwitchListener(SettingsPreferencesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // While isActive is set (a failed save putting the switch back), the toggle sends nothing.
        if (kind == 1 && !fragment.isActive) {
            fragment.viewModel.observeConsents(new ArrayList<>(Collections.singletonList(new ConsentDetails(ConsentDetails.ConsentType.AD_TARGETING, checked, ConsentDetails.ConsentForm.EXPLICIT)))).subscribe(new AdOptInObserver(fragment));
        }
    }
}
