/*
 * PayWallEvent case carrying a required access callback Uri, compared by value.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

import android.net.Uri

data class AccessAfterRetrieveEvent(val accessCallbackUri: Uri) : PayWallEvent()
