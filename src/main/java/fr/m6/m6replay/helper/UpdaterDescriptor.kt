/*
 * Describes update settings: version thresholds, dialog texts for the update and blocked cases,
 * target Uri and frequency.
 */
package fr.m6.m6replay.helper

import android.net.Uri

interface UpdaterDescriptor {

    val minimumOsVersionToUpdate: Int

    val latestVersionCode: Long

    val minimumVersionCode: Long

    val updateTitle: String

    val updateMessage: String

    val blockedTitle: String

    val blockedMessage: String

    val updateUri: Uri?

    val updateFrequency: Int

}
