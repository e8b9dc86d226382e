package fr.m6.m6replay.analytics.facebook

import android.content.Context
import app.util2.toBundle
import e8.a_2
import app.support.k_2
import app.support.l_2
import app.support.w_2
import app.support.x_2

class FacebookCustomAppEventsLogger(context: Context) {
    /**
     * Starts disabled, so nothing is sent until enabled is set to true.
     */
    var enabled: Boolean = false
    val appEventsLogger: k_2 = k_2(context)

    fun logViewContent(params: Map<String, Any?>?) {
        if (enabled) {
            val bundle = toBundle(params)
            appEventsLogger.a.d("ViewContent", bundle)
        }
    }

    fun flush() {
        // Runs the SDK task on its analytics executor, shielded against SDK crashes
        if (!a_2.b(x_2::class.java)) {
            try {
                // Creates the executor on first use; if it is still null, checkNotNull throws
                // IllegalStateException, which the catch below absorbs.
                if (l_2.b() == null) {
                    l_2.g.d()
                }
                val executor = checkNotNull(l_2.b())
                executor.execute(w_2.u)
            } catch (e: Throwable) {
                a_2.a(e, x_2::class.java)
            }
        }
    }
}
