/*
 * Handles the results of a personalised-content consent update for the settings preferences
 * fragment. Each ConsentDetails sets the content message and shows a success notice. An error
 * calls updateContentConsent with the inverse of the content switch's checked state. Its
 * subscription joins the fragment's disposables.
 */
package fr.m6.m6replay.fragment.settings;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import fr.evradex.app.R;

public final class PersonalizeConsentCallback implements io.reactivex.rxjava3.core.Observer {
    public final SettingsPreferencesFragment fragment;

    public PersonalizeConsentCallback(SettingsPreferencesFragment settingsPreferencesFragment) {
        this.fragment = settingsPreferencesFragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        if (this.fragment.viewHolder != null) {
            SettingsPreferencesFragment settingsPreferencesFragment = this.fragment;
            // Inverts the content switch's current checked state. When viewHolder is null the
            // error is dropped without any other handling.
            SettingsPreferencesFragment.updateContentConsent(settingsPreferencesFragment, !settingsPreferencesFragment.viewHolder.contentSwitch.isChecked());
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        // The same disposables collection is shared with the ad and opt-in observers of this
        // fragment.
        this.fragment.disposables.add(d);
    }

    /**
     * Every value must be a ConsentDetails. The message follows details.consent, and nothing is shown
     * once the view is gone.
     */
    @Override
    public void onNext(Object o) {
        ConsentDetails details = (ConsentDetails) o;
        if (this.fragment.viewHolder != null) {
            this.fragment.viewHolder.contentMessage.setText(details.getConsent() ? this.fragment.getString(R.string.ixviZo_personalizeOptIn_message) : this.fragment.getString(R.string.ixviZo_personalizeOptOut_message));
            // The success notice goes through the fragment's showMessage with the same string that
            // the ad-consent callback uses.
            this.fragment.showMessage(R.string.all_infoEditSuccess_message, true);
        }
    }
}
