/*
 * Callback contract through which a finished account flow reports its request code, whether it
 * succeeded, and an optional URI.
 */
package fr.m6.m6replay.feature.account

import android.net.Uri

interface AccountListener {
    fun onAccountResult(requestCode: Int, success: Boolean, uri: Uri?)
}
