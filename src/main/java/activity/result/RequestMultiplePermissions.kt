/*
 * Requests several runtime permissions through an intent and reports, for each permission, whether
 * it was granted. getSynchronousResult answers without a launch when the array is empty or every
 * permission is already granted. Otherwise the caller launches the intent from createIntent, which
 * the companion builds, and parseResult pairs the returned permission names with their grant
 * codes.
 */
package activity.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] to request multiple permissions.
 *
 * The input is an array of permissions to request.
 *
 * The output of this contract maps each requested permission to whether it was granted.
 */
class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent = PermissionsIntentBuilder.buildIntent(input)

    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no launch and yields an empty map.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // A single missing permission returns null, so the whole array goes into the intent,
        // including permissions that are already granted.
        val granted = input.all { ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED }
        return if (granted) {
            SynchronousResult(input.associateWith { true })
        } else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A non-OK result code or missing data yields an empty map, not a map of denials.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        // Names and results are paired by position, and zip stops at the shorter array. Names [A,
        // B] with one PERMISSION_GRANTED result give {A=true}. A repeated name keeps its last
        // result.
        val granted = grantResults.map { value -> value == PERMISSION_GRANTED }
        return permissions.zip(granted).toMap()
    }

    companion object PermissionsIntentBuilder {
        fun buildIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }
}
