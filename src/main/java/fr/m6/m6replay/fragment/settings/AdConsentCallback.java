/*
 * Handles the results of an ad-consent update for the settings preferences fragment. Each emitted
 * ConsentDetails sets the ad message to the opt-in or opt-out text and shows a success notice. An
 * error calls updateAdConsent instead, with the inverse of the ad switch's current state.
 */
package fr.m6.m6replay.fragment.settings;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import fr.evradex.app.R;

public final class AdConsentCallback implements io.reactivex.rxjava3.core.Observer {
    public final SettingsPreferencesFragment fragment;

    public AdConsentCallback(SettingsPreferencesFragment settingsPreferencesFragment) {
        this.fragment = settingsPreferencesFragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        if (this.fragment.viewHolder != null) {
            SettingsPreferencesFragment settingsPreferencesFragment = this.fragment;
            // Passes the inverse of the switch's checked state. The null check skips this once
            // viewHolder is cleared, so the callback never touches views that are gone.
            SettingsPreferencesFragment.updateAdConsent(settingsPreferencesFragment, !settingsPreferencesFragment.viewHolder.adSwitch.isChecked());
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        // The subscription goes into the fragment's shared disposables, alongside those of the
        // other settings observers.
        this.fragment.disposables.add(d);
    }

    @Override
    public void onNext(Object o) {
        // The cast requires every emitted value to be a ConsentDetails; anything else throws
        // ClassCastException.
        ConsentDetails details = (ConsentDetails) o;
        if (this.fragment.viewHolder != null) {
            this.fragment.viewHolder.adMessage.setText(details.getConsent() ? this.fragment.getString(R.string.ixviZo_adOptIn_message) : this.fragment.getString(R.string.ixviZo_adOptOut_message));
            this.fragment.showMessage(R.string.all_infoEditSuccess_message, true);
        }
    }
}
