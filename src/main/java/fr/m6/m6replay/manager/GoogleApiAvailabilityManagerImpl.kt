/*
 * Implements the availability contract by delegating each call to the GoogleApiAvailability
 * singleton. When a status check returns SUCCESS, it also completes completableSubject, so
 * subscribers learn that Play services are usable. Any other status leaves the subject pending,
 * and a later successful check can still complete it.
 */
package fr.m6.m6replay.manager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import io.reactivex.subjects.CompletableSubject

object GoogleApiAvailabilityManagerImpl : GoogleApiAvailabilityManager {

    /**
     * A CompletableSubject completes at most once, so onComplete calls after the first success are
     * ignored. Subscribers who arrive after completion still receive the completion at once.
     */
    val completableSubject = CompletableSubject.create()

    override fun getGoogleAvailabilityStatus(context: Context): Int {
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            completableSubject.onComplete()
        }

        return googlePlayServicesAvailable
    }

    override fun isUserResolvableError(errorCode: Int): Boolean {
        return GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)

    }

    override fun showErrorDialogFragment(activity: Activity,
                                         errorCode: Int,
                                         requestCode: Int,
                                         onCancel: ((DialogInterface) -> Unit)?) {
        // The null-safe invoke means a caller may pass no cancel handler while the dialog still
        // gets a listener.
        GoogleApiAvailability.getInstance().showErrorDialogFragment(
                activity, errorCode, requestCode, DialogInterface.OnCancelListener { onCancel?.invoke(it) })
    }
}
