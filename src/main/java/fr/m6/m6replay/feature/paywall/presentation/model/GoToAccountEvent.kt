/*
 * PayWallEvent case whose access callback Uri may be null when emitted.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

import android.net.Uri

data class GoToAccountEvent(val accessCallbackUri: Uri?) : PayWallEvent()
