package fr.m6.m6replay.fragment.settings;

/**
 * Describes a setting entry fragment.
 */
public interface SettingsChildFragmentEntryDescriptor {

    /**
     * Returns the code identifying this settings entry.
     */
    String getCode();
}
