/*
 * Fills eStat measurement records for live programs and replay media, and picks the eStat serial
 * for a service. The "estatConfiguration" JSON is parsed once, at construction, into an
 * EstatConfig. Each lookup first tries channel items matched by the content's own statPart01 name,
 * then service items matched by service code. The owner of the match fills statPart01. Each stat
 * part passes through orDefault, so a missing value is reported as "-".
 */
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
     * A missing or empty config key, or a null parse result, falls back to a default EstatConfig.
     * Malformed JSON makes the Moshi adapter throw, which fails construction.
     */
    private val estatConfig: EstatConfig = config.tryGet("estatConfiguration").let {
        if (it.isNullOrEmpty()) {
            null
        } else {
            adapter.fromJson(it)
        }
    } ?: EstatConfig()


    /**
     * Formats epoch milliseconds as year_month_day in the default locale and time zone. For
     * example, 0 gives 1970_01_01 in a UTC zone. A null timestamp gives null, which orDefault
     * later turns into "-".
     */
    fun dateToString(timestamp: Long?): String? {
        return if (timestamp != null) {
            SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date(timestamp))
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
            val internalName = tvProgram.liveInfo?.estatInfo?.statPart01
            val serviceCode = Service.codeOf(tvProgram.service)

            // A channel item counts only if its name equals the program's live statPart01 and its
            // live list is non-empty. Otherwise a service item with the same service code and a
            // non-empty live list is used.
            val serialItem =
                estatConfig.channelItems.find { it.name == internalName && it.live.isNotEmpty() }
                    ?: estatConfig.servicesItems.find { it.name == serviceCode && it.live.isNotEmpty() }

            // With no matching item, the owner is the literal "salto".
            it.statPart01 = orDefault(serialItem?.owner ?: "salto")
            it.statPart02 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart02)
            it.statPart03 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart03)
            // getDevice returns null for an absent or unlisted device type, so this field becomes
            // "-".
            it.statPart04 = orDefault(getDevice())
            it.statPart05 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart05)
            it.statPart19 =  orDefault(tvProgram.liveInfo?.estatInfo?.statPart19)
            it.statPart18 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart18)
            it.statPart20 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart20)
            // The source statPart01, the internal name used for matching, moves to statPart06
            // because statPart01 now holds the owner.
            it.statPart06 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart01)
            it.statPart14 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart04)
            it.statPart23 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart23)
            it.statPart21 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart21)
            it.statPart22 = orDefault(tvProgram.liveInfo?.estatInfo?.statPart22)
        }
    }

    override fun getEstatInfo(mediaUnit: MediaUnit): EStatInfo {
        return EStatInfo().also {
            val internalName = mediaUnit.assetUnit?.asset?.estatInfo?.statPart01
            val serviceCode = Service.codeOf(mediaUnit.media.mainService)

            // Same lookup as the live overload, but it requires a non-empty replay list instead of
            // the live one.
            val serialItem =
                estatConfig.channelItems.find { it.name == internalName && it.replay.isNotEmpty() }
                    ?: estatConfig.servicesItems.find { it.name == serviceCode && it.replay.isNotEmpty() }

            it.statPart01 = orDefault(serialItem?.owner ?: "salto")
            it.statPart02 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart02)
            it.statPart03 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart03)
            it.statPart04 = orDefault(getDevice())
            it.statPart05 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart05)
            it.statPart19 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart19)
            it.statPart18 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart18)
            it.statPart20 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart20)
            it.statPart06 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart01)
            // Clip-level fields (type, id, title, dates and duration) exist only for replay.
            // Numbers are turned into strings, and a null clip leaves them all as "-".
            it.statPart07 = orDefault(mediaUnit.clip?.type?.code)
            it.statPart08 = orDefault(mediaUnit.clip?.mediaId?.toString())
            it.statPart09 = orDefault(mediaUnit.clip?.title)
            it.statPart10 = orDefault(dateToString(mediaUnit.clip?.startTime))
            it.statPart11 = orDefault(dateToString(mediaUnit.clip?.product?.validFrom))
            it.statPart13 = orDefault(mediaUnit.clip?.duration?.toString())
            it.statPart14 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart04)
            it.statPart23 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart23)
            it.statPart21 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart21)
            it.statPart22 = orDefault(mediaUnit.assetUnit?.asset?.estatInfo?.statPart22)
        }
    }

    /**
     * Null or empty strings become "-", and any other value passes through unchanged. For example,
     * "" gives "-" and "abc" gives "abc". The result is therefore never null.
     */
    fun orDefault(value: String?): String? {
        return when {
            value.isNullOrEmpty() -> "-"
            else -> value
        }
    }

    /**
     * Matches channel items by the record's statPart01 without checking live or replay lists, then
     * service items by code. If neither has an entry, it returns the serial from the string
     * resource.
     */
    override fun getSerial(eStatInfo: EStatInfo, service: Service): String? {
        val internalName = eStatInfo?.statPart01
        val serviceCode = Service.codeOf(service)

        val serialItem = estatConfig.channelItems.find { it.name == internalName }
            ?: estatConfig.servicesItems.find { it.name == serviceCode }
        return serialItem?.serial ?: context.getString(R.string.estat_serial_salto)
    }
}
