/*
 * Turns player, app-launch and payment error callbacks from the replay listener into GELF log
 * events. Each override builds an event name from a fixed prefix, then an entity, media type or
 * service, then the error code. It builds the parameter map itself or through one of three private
 * builders, and every map carries the config keys joined by commas under
 * "extra-customizerVariants". Player events can add video and geolocation info. The app-launch
 * event gathers install location, version, device, connectivity and free storage.
 */
package fr.m6.m6replay.analytics.gelf

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import app.util2.AppVersionInfo
import app.util2.getConnectionType
import app.config.ConfigStore
import javax.inject.Singleton
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Clip
import fr.m6.m6replay.model.replay.MediaUnit
import java.util.Locale
import app.listener.NoOpReplayListener

@Singleton
class GelfTaggingPlan(
    private val context: Context,
    private val logger: GelfLogger,
    private val getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
    private val config: ConfigStore
) : NoOpReplayListener() {

    /**
     * Entity type and id go into the name as given, so entity type "clip" and id "42" give
     * "client.player.fallback.clip.42." followed by the error code.
     */
    override fun onErrorOccurred(entityType: String, entityId: String, error: MediaPlayerError) {
        // Any error subtype is accepted; its metadata is null unless it is a PlayerError.
        logger.logEvent("client.player.fallback.$entityType.$entityId.${error.code}", buildErrorInfo(error))
    }

    /**
     * When a clip exists but has no type, the name uses "inconnu" and the media's type is not
     * consulted.
     */
    override fun onReplayFailed(mediaUnit: MediaUnit, error: MediaPlayerError) {
        // A clip or media without a type is reported as "inconnu"
        val type = mediaUnit.clip?.let { clip -> clip.type.let { if (it != null) it.alias else "inconnu" } }
            ?: mediaUnit.media.type.let { if (it != null) it.format else "inconnu" }
        logger.logEvent("client.player.fallback.video.${type}.${error.code}", buildPlayerErrorInfo(mediaUnit.media.mainService, mediaUnit.clip, error, getLocalGeolocationUseCase))
    }

    /**
     * Live events name the service by its title lowercased with the default locale. The clip is
     * null, so programId and clipId are sent as 0.
     */
    override fun onPlayerError(service: Service, error: MediaPlayerError) {
        logger.logEvent("client.player.fallback.video.live${Service.titleOf(service).lowercase(Locale.getDefault())}.${error.code}", buildPlayerErrorInfo(service, null, error, getLocalGeolocationUseCase))
    }

    override fun onReplayError(mediaUnit: MediaUnit?, error: MediaPlayerError) {
        // A clip or media without a type is reported as "inconnu", a missing media unit as "unknown"
        val type = mediaUnit?.clip?.let { clip -> clip.type.let { if (it != null) it.alias else "inconnu" } }
            ?: mediaUnit?.media?.let { media -> media.type.let { if (it != null) it.format else "inconnu" } }
            ?: "unknown"
        // Unlike onReplayFailed, the media unit may be null here, so service and clip can both be
        // null in the info.
        logger.logEvent("client.player.error.video.${type}.${error.code}", buildPlayerErrorInfo(mediaUnit?.media?.mainService, mediaUnit?.clip, error, getLocalGeolocationUseCase))
    }

    /**
     * Same payload as onPlayerError, but under the error prefix instead of the fallback one.
     */
    override fun onPlayerFailed(service: Service, error: MediaPlayerError) {
        logger.logEvent("client.player.error.video.live${Service.titleOf(service).lowercase(Locale.getDefault())}.${error.code}", buildPlayerErrorInfo(service, null, error, getLocalGeolocationUseCase))
    }

    /**
     * Same payload as onErrorOccurred, under the error prefix.
     */
    override fun onErrorReported(entityType: String, entityId: String, error: MediaPlayerError) {
        logger.logEvent("client.player.error.$entityType.$entityId.${(error).code}", buildErrorInfo(error))
    }

    override fun onSplashTasks(taskStatuses: Map<String, SplashTaskStatus>, errorCode: String) {
        // Each task maps to its status code as text or, when there is none, its succeeded value as
        // text; a task with code 500 gives "500", and one with no code that succeeded gives
        // "true".
        val errorDetails = taskStatuses.entries.associateBy({ it.key }, { (it.value.statusCode ?: it.value.succeeded).toString() })
        val errorInfo = mapOf(
            "errorCode" to errorCode,
            "errorDetails" to errorDetails
        )

        val location = try {
            // The app counts as external only when FLAG_EXTERNAL_STORAGE is set in its flags; a
            // package that cannot be found is treated as internal.
            if ((context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                "external"
            } else {
                "internal"
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            "internal"
        }
        val appInfo = mapOf(
            "location" to location,
            "versionName" to AppVersionInfo.getVersionName(context),
            "versionCode" to AppVersionInfo.getVersionCode(context)
        )

        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // A model that already contains the manufacturer is kept as is, so "Maker M1" stays "Maker
        // M1", while model "M1" becomes "Maker M1".
        val deviceModel = if (model.contains(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
        val osVersion = Build.VERSION.RELEASE
        val osSdkVersion = Build.VERSION.SDK_INT
        val connectivityType = getConnectionType(context)

        val internalAvailableSize = try {
            val stat = StatFs(Environment.getDataDirectory().absolutePath)
            // Free space is available blocks times block size, formatted for display; 1000 blocks
            // of 4096 bytes are 4,096,000 bytes.
            Formatter.formatFileSize(context, stat.availableBlocksLong * stat.blockSizeLong)
        } catch (exception: IllegalStateException) {
            "unknown"
        }
        // A StatFs failure on external storage gives "unmounted" when the storage state is not
        // MEDIA_MOUNTED and "unknown" otherwise, for either exception type.
        val externalAvailableSize = try {
            val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            Formatter.formatFileSize(context, stat.availableBlocksLong * stat.blockSizeLong)
        } catch (exception: IllegalArgumentException) {
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) "unmounted" else "unknown"
        } catch (exception: IllegalStateException) {
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                "unmounted"
            } else {
                "unknown"
            }
        }

        val storageInfo = mapOf(
            "internalAvailableSize" to internalAvailableSize,
            "externalAvailableSize" to externalAvailableSize
        )
        val deviceInfo = mapOf(
            "deviceModel" to deviceModel,
            "osVersion" to osVersion,
            "osSdkVersion" to osSdkVersion,
            "connectivityType" to connectivityType,
            "storageInfo" to storageInfo
        )

        // The error, app and device maps nest under fixed keys, and the code is the constant
        // "applaunch".
        val params = mapOf(
            "code" to "applaunch",
            "errorInfo" to errorInfo,
            "appInfo" to appInfo,
            "deviceInfo" to deviceInfo,
            "extra-customizerVariants" to config.keys.joinToString(",")
        )

        logger.logEvent("client.applaunch.error", params)
    }

    override fun onPaymentError(reason: Int, platform: String?, offerCode: String, variantId: String, pspCode: String) {
        // The platform and numeric reason both go into the name, and a null platform shows as
        // "null". The reason also goes into the params as the error code.
        logger.logEvent("client.premium.subscription.error.thirdparty.${platform}.$reason", buildOfferParams(offerCode, variantId, pspCode, reason.toString()))
    }

    override fun onPaymentFailed(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String) {
        logger.logEvent("client.premium.subscription.error.backend.$errorCode", buildOfferParams(offerCode, variantId, pspCode, errorCode))
    }

    /**
     * Video info comes from the clip and service, and a missing clip gives programId and clipId 0
     * and a null area. Only a PlayerError supplies metadata, and geolocation info is added when
     * the use case returns a value.
     */
    private fun buildPlayerErrorInfo(service: Service?, clip: Clip?, error: MediaPlayerError, localGeolocationUseCase: GetLocalGeolocationUseCase): Map<String, Any?> {
        val code = error.code
        val videoInfo = mapOf(
            "programId" to (clip?.program?.programId ?: 0L),
            "clipId" to (clip?.mediaId ?: 0L),
            "service" to Service.slugOf(service),
            "area" to clip?.tagIds?.toList()
        )
        val metadata = (error as? MediaPlayerError.PlayerError)?.detail
        // geoInfo is null when execute returns null, and lag is sent under the key "offset".
        val geolocInfo = localGeolocationUseCase.execute()?.run {
            mapOf(
                "country" to countryCode,
                "ip" to ip,
                "offset" to lag,
                "isp" to isp,
                "asn" to asn,
                "is_anonymous" to isAnonymous,
                "area" to areas?.toList()
            )
        }

        return mapOf(
            "code" to code,
            "videoInfo" to videoInfo,
            "metadata" to metadata,
            "geoInfo" to geolocInfo,
            "extra-customizerVariants" to config.keys.joinToString(",")
        )
    }

    /**
     * Smaller payload for entity-level errors: the code, the PlayerError detail and the config
     * keys, with no video or geolocation info.
     */
    private fun buildErrorInfo(error: MediaPlayerError): Map<String, String?> {
        val code = error.code
        val metadata = (error as? MediaPlayerError.PlayerError)?.detail

        return mapOf(
            "code" to code,
            "metadata" to metadata,
            "extra-customizerVariants" to config.keys.joinToString(",")
        )
    }

    /**
     * The errorCode here is the backend code or the third-party reason as text, depending on the
     * caller.
     */
    private fun buildOfferParams(offerCode: String, variantId: String, pspCode: String, errorCode: String): Map<String, String> {
        val offerParams = mapOf(
            "offerCode" to offerCode,
            "variantId" to variantId,
            "pspCode" to pspCode,
            "errorCode" to errorCode,
            "extra-customizerVariants" to config.keys.joinToString(",")
        )
        return offerParams
    }
}
