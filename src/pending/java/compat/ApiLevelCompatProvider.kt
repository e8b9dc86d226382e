/*
 * Picks a CompatApi implementation from the platform SDK level, which is read once by reflection.
 * Levels 1 to 23 get ModernCompatApi. Every other case, including an unreadable level, gets
 * LegacyCompatApi.
 */
package compat

import random.CompatApi
import random.ModernCompatApi
import compatlegacy.LegacyCompatApi
import app.throwable.ThrowableSuppressor

open class ApiLevelCompatProvider : ThrowableSuppressor() {

    /**
     * Final, so subclasses cannot change the choice. For example, sdkInt 21 gives ModernCompatApi,
     * while 30 or null gives LegacyCompatApi.
     */
    final override fun createCompatImpl(): CompatApi {
        return when (SdkIntHolder.sdkInt) {
            in 1..23 -> {
                ModernCompatApi()
            }
            else -> {
                LegacyCompatApi()
            }
        }
    }

    // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = runCatching {
            // The field is static, so it is read with a null instance; any failure such as a
            // missing class becomes null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT")[null]
        }.getOrNull().let { value ->
            (value as? Int)?.takeIf { it > 0 }
        }
    }
}
