package app.policy

import android.app.Activity
import android.content.Context

/**
 * Defines verifications of Google Services Framework availability.
 */
interface PlayServicesApi {

    /**
     * Returns the availability status code of Google Play Services on the device.
     */
    fun checkAvailability(context: Context): Int

    /**
     *  Displays an error dialog if Google Play Services is not available.
     *  Assumes that `connectionStatusCode` has been returned from an earlier call of
     *  [PlayServicesApi.checkAvailability].
     */
    fun showErrorDialog(activity: Activity, connectionStatusCode: Int, callback: Function1<*, *>)

    /**
     * Checks if a result code can be resolved by an error dialog.
     */
    fun isUserResolvable(connectionStatusCode: Int): Boolean
}
