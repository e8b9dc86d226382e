package fr.evradex.app.media.reporter.estat

import android.content.Context
import com.squareup.moshi.Moshi
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.EStatInfo
import fr.m6.m6replay.model.replay.MediaUnit
import fr.evradex.app.R
import fr.evradex.app.media.reporter.estat.model.EstatConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaltoEstatInfoProvider(
    private val appManager: AppManager,
    private val context: Context,
    config: Config
) : EstatInfoProvider {

    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter(EstatConfig::class.java)

    /**
     * A missing or empty "estatConfiguration" value, or JSON that parses to null, falls back to a
     * default EstatConfig. Malformed JSON throws from Moshi.
     */
    private val estatConfig: EstatConfig = config.tryGet("estatConfiguration").let {
        if (it.isNullOrEmpty()) {
            null
        } else {
            adapter.fromJson(it)
        }
    } ?: EstatConfig()


    /**
     * Formats an epoch-millisecond timestamp in the device's default time zone and locale. For
     * example, 0 in UTC gives "1970_01_01". Returns null for a null timestamp.
     */
    fun dateToString(timestamp: Long?): String? {
        return if (timestamp != null) {
            val localDateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date(timestamp))
            localDateFormat
        } else {
            null
        }
    }

    fun getDevice(): String? {
        // DeviceType ordinals 0 and 1 report as "android", 2 as "android tv"
        return when (appManager.mDeviceType?.ordinal) {
            0, 1 -> "android"
            2 -> "android tv"
            else -> null
        }
    }

    override fun getEstatInfo(tvProgram: TvProgram): EStatInfo {
        return EStatInfo().also {
            val internalName = tvProgram.mLiveInfo?.mEStatInfo?.level1
            val serviceCode = Service.getCode(tvProgram.mService)

            // A channel item matched on the program's level1 wins over a service item matched on
            // the service code. Only items with a non-empty live list count.
            val serialItem =
                estatConfig.channelItems.find { it.name == internalName && it.live.isNotEmpty() }
                    ?: estatConfig.servicesItems.find { it.name == serviceCode && it.live.isNotEmpty() }

            // Without a matching item, level1 is "salto".
            it.level1 = orDefault(serialItem?.owner ?: "salto")
            it.level2 = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.level2)
            it.level3 = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.level3)
            it.level4 = orDefault(getDevice())
            it.level5 = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.level5)
            it.genre =  orDefault(tvProgram.mLiveInfo?.mEStatInfo?.genre)
            it.domain = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.domain)
            it.stream = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.stream)
            // The source level1 is repeated in level6, and the source level4 goes to level14.
            it.level6 = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.level1)
            it.level14 = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.level4)
            it.mediaChannel = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.mediaChannel)
            it.mediaDiffusion = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.mediaDiffusion)
            it.mediaContentId = orDefault(tvProgram.mLiveInfo?.mEStatInfo?.mediaContentId)
        }
    }

    override fun getEstatInfo(mediaUnit: MediaUnit): EStatInfo {
        return EStatInfo().also {
            val internalName = mediaUnit.asset?.mEStatInfo?.level1
            val serviceCode = Service.getCode(mediaUnit.mMedia.service)

            // Same lookup as for live, but only items with a non-empty replay list count.
            val serialItem =
                estatConfig.channelItems.find { it.name == internalName && it.replay.isNotEmpty() }
                    ?: estatConfig.servicesItems.find { it.name == serviceCode && it.replay.isNotEmpty() }

            it.level1 = orDefault(serialItem?.owner ?: "salto")
            it.level2 = orDefault(mediaUnit.asset?.mEStatInfo?.level2)
            it.level3 = orDefault(mediaUnit.asset?.mEStatInfo?.level3)
            it.level4 = orDefault(getDevice())
            it.level5 = orDefault(mediaUnit.asset?.mEStatInfo?.level5)
            it.genre = orDefault(mediaUnit.asset?.mEStatInfo?.genre)
            it.domain = orDefault(mediaUnit.asset?.mEStatInfo?.domain)
            it.stream = orDefault(mediaUnit.asset?.mEStatInfo?.stream)
            it.level6 = orDefault(mediaUnit.asset?.mEStatInfo?.level1)
            it.level7 = orDefault(mediaUnit.mClip?.mType?.mCode)
            it.level8 = orDefault(mediaUnit.mClip?.mId.toString())
            it.level9 = orDefault(mediaUnit.mClip?.mTitle)
            it.level10 = orDefault(dateToString(mediaUnit.mClip?.mProduct?.mLastAirDate))
            it.level11 = orDefault(dateToString(mediaUnit.mMedia.mPublicationDate))
            it.level13 = orDefault(mediaUnit.mClip?.mDuration.toString())
            it.level14 = orDefault(mediaUnit.asset?.mEStatInfo?.level4)
            it.mediaChannel = orDefault(mediaUnit.asset?.mEStatInfo?.mediaChannel)
            it.mediaDiffusion = orDefault(mediaUnit.asset?.mEStatInfo?.mediaDiffusion)
            it.mediaContentId = orDefault(mediaUnit.asset?.mEStatInfo?.mediaContentId)
        }
    }

    /**
     * Turns null or empty into "-", so the result is never null or empty.
     */
    fun orDefault(value: String?): String? {
        return when {
            value.isNullOrEmpty() -> "-"
            else -> value
        }
    }

    /**
     * Unlike getEstatInfo, this lookup ignores the live and replay lists. If nothing matches, the
     * serial from the app's string resources is used.
     */
    override fun getSerial(eStatInfo: EStatInfo?, service: Service?): String {
        val internalName = eStatInfo?.level1
        val serviceCode = Service.getCode(service)

        val serialItem = estatConfig.channelItems.find { it.name == internalName }
            ?: estatConfig.servicesItems.find { it.name == serviceCode }
        return serialItem?.serial ?: context.getString(R.string.estat_serial_salto)
    }
}
