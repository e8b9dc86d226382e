/*
 * Orders nullable comparables with null first, and maps a Result to an event wrapper.
 */
package subscription

import app.billing.BillingListener
import app.billing.BillingResultListener
import app.callback.Notifier
import fr.m6.m6replay.viewmodel.Event as Event2
import androidx.arch.core.util.Function

object NullsFirstComparator : Function<Any, Any>, Notifier.Listener {

    @JvmStatic
    fun compare(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
        if (a === b) {
            return 0
        }
        if (a == null) {
            return -1
        }
        if (b == null) {
            return 1
        }

        return a.compareTo(b)
    }

    override fun apply(obj: Any): Any {
        val value = obj as Result<*>
        return Event2(value)
    }

    override fun onChanged(boolean: Boolean) {
        if (boolean) {
            val listeners: HashSet<BillingListener> = BillingResultListener.listeners
        }
    }
}
