package fr.m6.m6replay.helper

/**
 * Preference helper for the version code.
 */
interface PreferencesVersionCodeHandler {

    /**
     * Get and set the version code in the preferences.
     *
     * @property versionCode the version code
     */
    var versionCode: Long
}
