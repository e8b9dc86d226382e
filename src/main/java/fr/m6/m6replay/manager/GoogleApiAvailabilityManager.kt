/*
 * Puts Google Play services checks behind an interface: reading the availability status, testing
 * whether an error code is user resolvable, and showing the matching error dialog.
 */
package fr.m6.m6replay.manager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

interface GoogleApiAvailabilityManager {

    fun getGoogleAvailabilityStatus(context: Context): Int

    fun isUserResolvableError(errorCode: Int): Boolean

    fun showErrorDialogFragment(activity: Activity,
                                    errorCode: Int,
                                    requestCode: Int,
                                    onCancel: ((DialogInterface) -> Unit)?)
}
