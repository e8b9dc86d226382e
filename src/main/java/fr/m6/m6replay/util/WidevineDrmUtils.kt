/*
 * Asks the platform MediaDrm for the security level of one fixed DRM scheme and maps it to an
 * Asset.Protection. getInfo returns failures as Result.Error with a short reason instead of
 * throwing. getProtection turns any error or unrecognised level into UNKNOWN.
 */
package fr.m6.m6replay.util

import android.annotation.SuppressLint
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build

import fr.m6.m6replay.model.replay.Asset

import java.util.UUID

object WidevineDrmUtils {
    private const val SECURITY_LEVEL_PROPERTY = "securityLevel"

    sealed class Result {
        class Success(val level: String) : Result()
        class Error(val reason: String) : Result()
    }

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun getInfo(): Result {
        // The scheme id is built from its most and least significant 64-bit halves.
        val wideVineUuid = UUID(-1301668207276963122L, -6645017420763422227L)

        val mediaDrm = try {
            MediaDrm(wideVineUuid)
        } catch (e: UnsupportedSchemeException) {
            // The device lacks this scheme, so no MediaDrm exists and nothing needs releasing.
            return Result.Error("cryptoSchemeUnsupported")
        }

        return try {
            try {
                val securityLevelProperty = mediaDrm.getPropertyString(SECURITY_LEVEL_PROPERTY)
                // An empty property string counts as a failure, not as a level.
                if (securityLevelProperty.isNotEmpty()) {
                    Result.Success(securityLevelProperty)
                } else {
                    Result.Error("emptyDrmProperty")
                }
            } catch (e: IllegalStateException) {
                Result.Error("unknownDrmProperty")
            }
        } finally {
            // Runs on every path once the MediaDrm exists, using close() from API 28 and release()
            // below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close()
            } else {
                mediaDrm.release()
            }
        }
    }

    @JvmStatic
    fun getProtection(): Asset.Protection {
        var protection = Asset.Protection.UNKNOWN
        when (val result = getInfo()) {
            is Result.Success -> {
                // Only "L1" and "L3" map to a known protection; for example, "L2" gives UNKNOWN.
                protection = when (result.level) {
                    "L1" -> Asset.Protection.HARDWARE
                    "L3" -> Asset.Protection.SOFTWARE
                    else -> Asset.Protection.UNKNOWN
                }
            }
            is Result.Error -> {}
        }
        return protection
    }
}
