/*
 * Watches a Completable that applies the personalised-content opt-in. The content switch is
 * disabled on subscription and re-enabled on completion or error. On error, updateContentConsent
 * is called with the inverse of its checked state while isActive is held true.
 */
package fr.m6.m6replay.fragment.settings;

public final class PersonalizedOptInObserver implements io.reactivex.rxjava3.core.CompletableObserver {
    public final SettingsPreferencesFragment fragment;

    public PersonalizedOptInObserver(SettingsPreferencesFragment settingsPreferencesFragment) {
        this.fragment = settingsPreferencesFragment;
    }

    @Override
    public void onComplete() {
        // This check lets completion arrive safely after the view is destroyed, but onSubscribe
        // below still requires viewHolder to be set.
        if (this.fragment.viewHolder != null) {
            this.fragment.viewHolder.contentSwitch.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.fragment.viewHolder != null) {
            // isActive is true only around the updateContentConsent call and returns to false
            // right after it.
            this.fragment.isActive = true;
            this.fragment.viewHolder.contentSwitch.setEnabled(true);
            SettingsPreferencesFragment settingsPreferencesFragment = this.fragment;
            SettingsPreferencesFragment.updateContentConsent(settingsPreferencesFragment, !settingsPreferencesFragment.viewHolder.contentSwitch.isChecked());
            this.fragment.isActive = false;
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        this.fragment.disposables.add(d);
        // The switch stays disabled until onComplete or onError re-enables it, which blocks
        // repeated toggles mid-request.
        this.fragment.viewHolder.contentSwitch.setEnabled(false);
    }
}
