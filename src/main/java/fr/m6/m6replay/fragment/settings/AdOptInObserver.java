/*
 * Watches a Completable that applies the ad opt-in choice. The ad switch is disabled from
 * subscription until completion or error. On error the switch is re-enabled and updateAdConsent is
 * called with the inverse of its checked state, with isActive set to true only around that call.
 */
package fr.m6.m6replay.fragment.settings;

public final class AdOptInObserver implements io.reactivex.rxjava3.core.CompletableObserver {
    public final SettingsPreferencesFragment fragment;

    public AdOptInObserver(SettingsPreferencesFragment settingsPreferencesFragment) {
        this.fragment = settingsPreferencesFragment;
    }

    @Override
    public void onComplete() {
        // Unlike onError, this does not check viewHolder, so the view must still exist when the
        // work completes.
        this.fragment.viewHolder.adSwitch.setEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        if (this.fragment.viewHolder != null) {
            // isActive is true only for the duration of the updateAdConsent call below and is
            // reset right after it.
            this.fragment.isActive = true;
            this.fragment.viewHolder.adSwitch.setEnabled(true);
            SettingsPreferencesFragment settingsPreferencesFragment = this.fragment;
            SettingsPreferencesFragment.updateAdConsent(settingsPreferencesFragment, !settingsPreferencesFragment.viewHolder.adSwitch.isChecked());
            this.fragment.isActive = false;
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        this.fragment.disposables.add(d);
        // Disabling here blocks further toggles while the request runs. This line also reads
        // viewHolder without a null check.
        this.fragment.viewHolder.adSwitch.setEnabled(false);
    }
}
