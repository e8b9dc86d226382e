/*
 * Holds one Preferences instance, set at construction and never reassigned.
 */
package app.dependencies;

import storage.Preferences;

public final class PreferencesHolder {
    public final Preferences preferences;

    public PreferencesHolder(final Preferences preferences) {
        this.preferences = preferences;
    }
}
