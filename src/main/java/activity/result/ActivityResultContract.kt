package activity.result

import android.content.Context
import android.content.Intent

/**
 * Contract for handling intent launching and parsing of its results in a type-safe way.
 *
 * @param I type of the input required to launch
 * @param O type of the output produced by parsing the result
 */
abstract class ActivityResultContract<I, O> {

    /**
     * Create an intent that can be used with [Activity.startActivityForResult].
     *
     * @param context Context to be used to create the intent.
     * @param input   The type-safe input to the contract to be encapsulated in the resulting `Intent`.
     * @return an Intent that can be launched with [Activity.startActivityForResult].
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * This method should try to retrieve the result if it already exists without launching an `Intent` (e.g. check if
     * you have a permission already). If you are able to compute it, it's very strongly recommended to return it rather
     * than launching an `Intent`.
     *
     * @param context Context to be used to check for existence of the result.
     * @param input   The type-safe input to the contract.
     * @return null if the result is not there (you need to launch an intent), non-null if the result is present
     * and no launching is needed
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /**
     * Convert result obtained from `Activity.onActivityResult` to `O`. This method can also return null
     * instead of a real result in cases where the result is dependent on the passed in input.
     *
     * @param resultCode The integer result code returned by the child activity
     * through its `setResult()`.
     * @param intent     An `Intent`, which can return result data to the caller.
     * @return parsed output.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A result that is available without launching an `Intent`.
     */
    class SynchronousResult<T>(val value: T)
}
