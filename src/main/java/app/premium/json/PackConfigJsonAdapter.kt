/*
 * Reads a JSON array of pack objects with a streaming reader and turns each object into a
 * PackConfig. Known keys are copied into its fields, nested colour strings build a theme, string
 * and integer arrays are collected, and a phone or tablet claim is chosen by device type. Unknown
 * keys are skipped. Each finished pack goes into a map keyed by its packId, which is stored in
 * version, and a later pack with the same id replaces an earlier one.
 */
package app.premium.json

import android.graphics.Color
import android.text.TextUtils
import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.parser.OperatorsChannelsParser
import app.policy.DeviceInfo
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.parser.SimpleJsonReader

/**
 * Parses the pack config JSON array into a map of [PackConfig] keyed by pack id.
 * Only pack ids greater than 0, or equal to -1, are kept.
 */
class PackConfigJsonAdapter : JsonAdapter<Map<Int, PackConfig>?>() {
    /**
     * Expects the reader at the start of the top-level array and leaves it past the array's end.
     * The response argument is not read here. Always returns the map built here, which is empty
     * when the array is empty or no pack passes the id filter.
     */
    public override fun readBody(reader: SimpleJsonReader, response: HttpResponse?): Map<Int, PackConfig>? {
        // Claims are held aside until the whole object is read, because key order is not fixed and
        // the choice between them needs both.
        var tabletClaim: String?
        var phoneClaim: String?
        val packConfigList = mutableMapOf<Int, PackConfig>()

        reader.beginArray()
        while (reader.hasNext()) {
            // A fresh PackConfig is made for each array element. Fields whose keys are missing
            // from the object keep whatever PackConfig's constructor sets.
            val packConfig = PackConfig()
            // Reset for each pack, so a claim from a previous object never carries over.
            tabletClaim = null
            phoneClaim = null

            reader.beginObject()
            while (reader.hasNext()) {
                // Keys may come in any order. Each known key fills one field, and any other key is
                // skipped so the reader stays aligned on the next name.
                when (reader.nextName()) {
                    "packId" -> packConfig.version = reader.optInt()
                    "incitementTitle" -> packConfig.text3 = reader.optString()
                    "incitementDescription" -> packConfig.text4 = reader.optString()
                    "packLogoPremiumPath" -> packConfig.description = reader.optString()
                    "logoPremiumPath" -> packConfig.subtitle = reader.optString()
                    "logoPath" -> packConfig.title = reader.optString()
                    "operatorsChannels" -> {
                        // The parser consumes the whole operatorsChannels value from the reader
                        // itself.
                        val operatorsChannels = OperatorsChannelsParser.parseOperatorsChannelsItem(reader)
                        packConfig.operatorsChannels = operatorsChannels
                    }
                    "lockedTitle" -> packConfig.text5 = reader.optString()
                    "lockedShortDescription" -> packConfig.text7 = reader.optString()
                    "lockedHint" -> packConfig.text8 = reader.optString()
                    "unlockedWelcome" -> packConfig.text18 = reader.optString()
                    "unlockedAccessLoggedIn" -> packConfig.text19 = reader.optString()
                    "unlockedAccessLoggedOut" -> packConfig.text20 = reader.optString()
                    "unlockedShortDescription" -> packConfig.text21 = reader.optString()
                    "lockedProvidersLink" -> packConfig.text14 = reader.optString()
                    "lockedProvidersText" -> packConfig.text13 = reader.optString()
                    "defaultCallbackUrl" -> packConfig.text1 = reader.optString()
                    "theme" -> {
                        reader.beginObject()
                        // Colours missing from the theme object stay at -1. Color.parseColor
                        // throws IllegalArgumentException on text it cannot parse, and that
                        // exception leaves readBody without a result.
                        var c1 = -1
                        var c2 = -1
                        var t1 = -1
                        var h1 = -1
                        var h2 = -1
                        var h3 = -1
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "c1" -> c1 = Color.parseColor(reader.optString())
                                "c2" -> c2 = Color.parseColor(reader.optString())
                                "t1" -> t1 = Color.parseColor(reader.optString())
                                "h1" -> h1 = Color.parseColor(reader.optString())
                                "h2" -> h2 = Color.parseColor(reader.optString())
                                "h3" -> h3 = Color.parseColor(reader.optString())
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        // Arguments go in the order c1, c2, h1, h2, h3, t1, so t1 is passed last
                        // even though it is read before the h values.
                        val theme = Offer.Extra.Theme(c1, c2, h1, h2, h3, t1)
                        packConfig.theme = theme
                    }
                    "claim" -> phoneClaim = reader.optString()
                    "claimTablet" -> tabletClaim = reader.optString()
                    "codeOperatorsAvailabilities" -> {
                        // Entries for which optString returns null are dropped. The rest are
                        // appended to operatorChannelCodes in array order.
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.optString()?.let {
                                packConfig.operatorChannelCodes.add(it)
                            }
                        }
                        reader.endArray()
                    }
                    "geolocAreas" -> {
                        // Collects the array's non-negative integers into a growable IntArray,
                        // avoiding boxed Integers.
                        reader.beginArray()

                        var index = 0
                        var array: IntArray? = null
                        while (reader.hasNext()) {
                            // optInt is given -1 as its fallback, and every value below 0 is
                            // skipped, so the stored list holds only values of 0 or more.
                            val value = reader.optInt(-1)
                            if (value > -1) {
                                val tmp = array

                                // allocate on the first value
                                if (tmp == null) {
                                    // For the first kept value, room for 10 is allocated while
                                    // index is still 0.
                                    array = IntArray(10)
                                } else {
                                    // The array is full when index reaches its size, and then
                                    // capacity doubles. For example, the 11th kept value finds
                                    // size 10 and index 10, moves to a 20-slot copy, and is stored
                                    // at position 10.
                                    if (tmp.size == index) {
                                        // grow
                                        array = IntArray(index * 2).apply { tmp.copyInto(this) }
                                    }
                                }

                                // array is non-null on every path that reaches here, so each kept
                                // value is written at index, which then counts the stored values.
                                array?.let {
                                    // valid value to store
                                    it[index] = value
                                    index++
                                }
                            }
                        }
                        reader.endArray()
                        // Trims the array to the stored count, so 12 values in a 20-slot array
                        // give a 12-element copy. When no value was kept, array is still null and
                        // the shared EMPTY_INT_ARRAY is used.
                        packConfig.channelIds = array?.copyOf(index) ?: PackConfig.EMPTY_INT_ARRAY
                    }
                    "imageKey" -> packConfig.label = reader.optString()
                    "name" -> packConfig.productCode = reader.optString("")
                    "lockedContentTitle" -> packConfig.text9 = reader.optString().orEmpty()
                    "lockedContentItems" -> {
                        // Same null-dropping collection as the operator codes, this time into
                        // codeList.
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.optString()?.let {
                                packConfig.codeList.add(it)
                            }
                        }
                        reader.endArray()
                    }
                    "lockedTermsText" -> packConfig.text15 = reader.optString()
                    "lockedTermsLink" -> packConfig.text16 = reader.optString()
                    "mosaicImageKeys" -> {
                        // Same null-dropping collection again, this time into productCodes.
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.optString()?.let {
                                packConfig.productCodes.add(it)
                            }
                        }
                        reader.endArray()
                    }
                    "lockedTitleProgram" -> packConfig.text6 = reader.optString()
                    "lockedItemTextEngagement" -> packConfig.text17 = reader.optString()
                    "lockedAccessLoggedIn" -> packConfig.text10 = reader.optString()
                    "lockedAccessLoggedOut" -> packConfig.text11 = reader.optString()
                    "lockedAccessSsoLogin" -> packConfig.text12 = reader.optString()
                    "unlockedSettingsDescription" -> packConfig.text22 = reader.optString()
                    else -> {
                        // ignore
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // text2 takes the tablet claim only on a tablet and only when that claim is non-empty;
            // otherwise it takes the phone claim, which may be null. For example, on a tablet with
            // claimTablet "" and claim "X", text2 is "X".
            packConfig.text2 = if (DeviceInfo.DefaultHolder.DEFAULT.isTablet && !TextUtils.isEmpty(tabletClaim)) tabletClaim else phoneClaim

            // Only positive ids and -1 enter the map, so a pack with id 0 or -2 is parsed and then
            // dropped. A repeated id overwrites the earlier entry.
            if (packConfig.version > 0 || packConfig.version == -1) {
                packConfigList[packConfig.version] = packConfig
            }
        }
        // Closes the outer array after the last pack. The map keeps insertion order, since
        // mutableMapOf returns a LinkedHashMap.
        reader.endArray()

        return packConfigList
    }
}
