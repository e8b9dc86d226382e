/*
 * Zero-argument function that creates a new CallToActionHelper for the stored, possibly null,
 * context on each invoke.
 */
package action

import android.content.Context
import app.view.listeners.CallToActionHelper
import kotlin.jvm.internal.Lambda

class CallToActionBinderFactory(val context: Context?)
    : Lambda<CallToActionHelper>(0), Function0<CallToActionHelper> {
    override fun invoke(): CallToActionHelper =
        CallToActionHelper(context)
}
