/*
 * Defers to the superclass method when reflection finds an Android SDK level below 19, and
 * otherwise attaches the exception to cause with addSuppressed. SdkVersion reads that level once,
 * when it is first used.
 */
package app.throwable

import m20.a_2

open class ThrowableSuppressor : a_2() {
    final override fun a(cause: Throwable, exception: Throwable) = when {
        // A null sdkInt (not Android, or the lookup failed) skips this branch, so addSuppressed is
        // used.
        SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19 ->
            super.a(cause, exception)
        else ->
            (cause as java.lang.Throwable).addSuppressed(exception)
    }

    object SdkVersion {
        /** SDK_INT read by reflection; null when not on Android or when not positive. */
        val sdkInt: Int? = run {
            try {
                val build = Class.forName("android.os.Build\$VERSION")
                build.getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }?.takeIf { it > 0 }
        }
    }
}
