package drm

import android.media.MediaDrm
import android.os.Build
import java.util.UUID

/**
 * Tells whether the device can play Widevine-protected streams, for the start-up metrics.
 */
object DrmChecker {

    private val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

    /**
     * Supported carries the Widevine security level ("L1", "L3", …); Error carries the name of
     * the exception raised while opening the DRM session.
     */
    fun drmSupport(): DrmSupport {
        return try {
            val mediaDrm = MediaDrm(WIDEVINE_UUID)
            try {
                DrmSupport.Supported(mediaDrm.getPropertyString("securityLevel"))
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close()
                } else {
                    @Suppress("DEPRECATION")
                    mediaDrm.release()
                }
            }
        } catch (e: Exception) {
            DrmSupport.Error(e.javaClass.simpleName)
        }
    }

    sealed class DrmSupport {
        abstract val value: String

        data class Supported(override val value: String) : DrmSupport()

        data class Error(override val value: String) : DrmSupport()
    }
}
