/*
 * Decides whether a title gets any label other than "none". The title goes to c_2.f together with
 * one row of 30 zero floats, and only the first returned label is compared. Each step sits behind
 * CrashShieldHandler, which receives any throwable.
 */
package text.classifier

import com.newrelic.agent.android.instrumentation.Instrumented
import math.c_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

@Instrumented
object TextClassifier {
    @JvmField
    var initialized = false
    @JvmField
    var enabled = false

    fun hasPrediction(title: String): Boolean {
        // Returns false without classifying when CrashShieldHandler.isObjectCrashing reports this object.
        if (CrashShieldHandler.isObjectCrashing(this)) return false

        var classification: String? = null

        try {
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                val dataVector: Array<FloatArray> = mutableListOf(FloatArray(30) { 0f }).toTypedArray()

                // A null result from c_2.f becomes "none", so hasPrediction then returns false.
                classification = c_2.f(1, dataVector, arrayOf(title))?.first() ?: "none"
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }

        return try {
            ("none" != classification)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            false
        }
    }
}
