package app.policy

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Checks if Google Play Services is available on this device and the version is up to date.
 */
object GmsPlayServicesApi : PlayServicesApi {

    /**
     * One logger shared by all callers, since this is an object.
     */
    val logger = io.reactivex.rxjava3.subjects.CompletableSubject.create()

    override fun checkAvailability(context: Context): Int {
        // The status code is returned unchanged; logger completes only when it equals SUCCESS.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context).also { availability ->
            if (availability == ConnectionResult.SUCCESS) {
                logger.onComplete()
            }
        }
    }

    override fun showErrorDialog(activity: Activity, connectionStatusCode: Int, callback: Function1<*, *>) {
        // 42 is the request code of the error dialog.
        GoogleApiAvailability.getInstance().showErrorDialogFragment(
            activity, connectionStatusCode, 42, CancelListener(callback)
        )
    }

    override fun isUserResolvable(connectionStatusCode: Int): Boolean {
        return GoogleApiAvailability.getInstance().isUserResolvableError(connectionStatusCode)
    }
}
