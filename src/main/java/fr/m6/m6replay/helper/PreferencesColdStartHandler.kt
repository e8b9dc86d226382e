package fr.m6.m6replay.helper

/**
 * Preference helper for the cold start number.
 */
interface PreferencesColdStartHandler {

    /**
     * Get and set the cold start number.
     *
     * @property coldStartNumber the cold start number
     */
    var coldStartNumber: Int
}
