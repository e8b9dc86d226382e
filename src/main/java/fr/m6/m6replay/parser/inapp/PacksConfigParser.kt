/*
 * Parses a JSON array of pack configuration objects into a map keyed by packId. Each array element
 * fills a fresh PackConfig key by key, and unknown keys are skipped. String arrays are appended
 * while null entries are dropped. geolocAreas is collected into a trimmed IntArray, "theme" is
 * built through Theme.Builder with ThemeParsingHelper, and "operatorsChannels" is delegated to
 * OperatorsChannelsParser. Once an element's object is closed, the claim is chosen by device type,
 * and the pack is stored only if its id passes the filter. AppManager must therefore be
 * initialised before parsing.
 */
package fr.m6.m6replay.parser.inapp

import android.text.TextUtils
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.premium.PackConfig
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.OperatorsChannelsParser
import fr.m6.m6replay.parser.SimpleJsonReader
import fr.m6.m6replay.parser.ThemeParsingHelper
import fr.m6.m6replay.util.IntArrayBuilder

class PacksConfigParser : AbstractJsonPullParser<Map<Int, PackConfig>>() {

    override fun parse(reader: SimpleJsonReader, httpResponse: HttpResponse): Map<Int, PackConfig> {
        // LinkedHashMap keeps array order. A repeated packId overwrites the earlier config but
        // keeps the first position.
        val packConfigs = LinkedHashMap<Int, PackConfig>()

        reader.beginArray()
        while (reader.hasNext()) {
            val packConfig = PackConfig()
            // Both claims are held until the object ends, so the choice between them does not
            // depend on key order.
            var tabletClaim: String? = null
            var claim: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "claim" -> claim = reader.optString()
                    "claimTablet" -> tabletClaim = reader.optString()
                    "codeOperatorsAvailabilities" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Entries that optString returns as null are dropped, so the list
                            // holds only non-null keys.
                            val imageKey = reader.optString()
                            if (imageKey != null) {
                                packConfig.codeOperatorsAvailabilities.add(imageKey)
                            }
                        }
                        reader.endArray()
                    }
                    "defaultCallbackUrl" -> packConfig.defaultCallbackUrl = reader.optString()
                    "devicesPath" -> packConfig.devicesImageBundlePath = reader.optString()
                    "geolocAreas" -> {
                        reader.beginArray()
                        // The buffer is created lazily; areaCount is the number of filled slots
                        // and the next write index.
                        var areaIds: IntArray? = null
                        var areaCount = 0
                        while (reader.hasNext()) {
                            // Unreadable values fall back to -1, and only values of 0 or more are
                            // kept.
                            val areaId = reader.optInt(-1)
                            if (areaId > -1) {
                                // Grow the buffer on demand, starting at 10 entries
                                val current = areaIds
                                areaIds = when {
                                    current == null -> IntArray(10)
                                    // Doubles when full. For example, the eleventh id copies the
                                    // 10-slot buffer into a 20-slot one.
                                    current.size == areaCount -> current.copyOf(areaCount * 2)
                                    else -> current
                                }
                                areaIds[areaCount] = areaId
                                areaCount++
                            }
                        }
                        reader.endArray()
                        // Trimmed to the filled count. For example, [5, -2, 7] gives [5, 7] from
                        // the 10-slot buffer. An array with no kept ids yields
                        // IntArrayBuilder.EMPTY rather than null.
                        packConfig.geolocAreas = areaIds?.copyOf(areaCount) ?: IntArrayBuilder.EMPTY
                    }
                    "imageKey" -> packConfig.imageKey = reader.optString()
                    "incitementDescription" -> packConfig.incitementDescription = reader.optString()
                    "incitementTitle" -> packConfig.incitementTitle = reader.optString()
                    "lockedAccessLoggedIn" -> packConfig.lockedAccessLoggedInMessage = reader.optString()
                    "lockedAccessLoggedOut" -> packConfig.lockedAccessLoggedOutMessage = reader.optString()
                    "lockedAccessSsoLogin" -> packConfig.lockedAccessSsoLoginMessage = reader.optString()
                    "lockedContentItems" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val imageKey = reader.optString()
                            if (imageKey != null) {
                                packConfig.lockedContentItems.add(imageKey)
                            }
                        }
                        reader.endArray()
                    }
                    "lockedContentTitle" -> packConfig.lockedContentTitle = reader.optString() ?: ""
                    "lockedHint" -> packConfig.lockedHint = reader.optString()
                    "lockedItemTextEngagement" -> packConfig.lockedItemTextEngagement = reader.optString()
                    "lockedProvidersLink" -> packConfig.lockedProvidersLink = reader.optString()
                    "lockedProvidersText" -> packConfig.lockedProvidersText = reader.optString()
                    "lockedShortDescription" -> packConfig.lockedShortDescription = reader.optString()
                    "lockedTermsLink" -> packConfig.lockedTermsLink = reader.optString()
                    "lockedTermsText" -> packConfig.lockedTermsText = reader.optString()
                    "lockedTitle" -> packConfig.lockedTitle = reader.optString()
                    "lockedTitleProgram" -> packConfig.lockedTitleProgram = reader.optString()
                    "logoPath" -> packConfig.logoBundlePath = reader.optString()
                    "logoPremiumPath" -> packConfig.logoPremiumPath = reader.optString()
                    "mosaicImageKeys" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val imageKey = reader.optString()
                            if (imageKey != null) {
                                packConfig.mosaicImageKeys.add(imageKey)
                            }
                        }
                        reader.endArray()
                    }
                    "name" -> packConfig.name = reader.optString("")!!
                    "operatorsChannels" -> {
                        // The helper consumes the whole value itself, so no skip or end call is
                        // needed here.
                        packConfig.operatorsChannels = OperatorsChannelsParser.parseOperatorsChannelsItem(reader)
                    }
                    "packId" -> packConfig.packId = reader.optInt()
                    "packLogoPremiumPath" -> packConfig.packLogoPremiumPath = reader.optString()
                    "theme" -> {
                        reader.beginObject()
                        val builder = Theme.Builder()
                        while (reader.hasNext()) {
                            // Each key is passed with the builder to ThemeParsingHelper, which is
                            // responsible for consuming its value.
                            ThemeParsingHelper.parseColorValue(reader, builder, reader.nextName())
                        }
                        reader.endObject()
                        // The theme is read from builder.mTheme only after createThemeIfNeeded,
                        // and then the builder's reference is cleared, leaving packConfig.theme as
                        // the only holder.
                        builder.createThemeIfNeeded()
                        val theme = builder.mTheme
                        builder.mTheme = null
                        packConfig.theme = theme
                    }
                    "unlockedAccessLoggedIn" -> packConfig.unlockedAccessLoggedInMessage = reader.optString()
                    "unlockedAccessLoggedOut" -> packConfig.unlockedAccessLoggedOutMessage = reader.optString()
                    "unlockedSettingsDescription" -> packConfig.unlockedSettingsDescription = reader.optString()
                    "unlockedShortDescription" -> packConfig.unlockedShortDescription = reader.optString()
                    "unlockedWelcome" -> packConfig.unlockedWelcomeMessage = reader.optString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // The tablet claim wins only on tablets and only when non-empty. Otherwise the plain
            // claim is used, and it may be null.
            if (AppManager.getInstance().isTablet && !TextUtils.isEmpty(tabletClaim)) {
                packConfig.claim = tabletClaim
            } else {
                packConfig.claim = claim
            }

            val packId = packConfig.packId
            // Only positive ids and -1 are stored. For example, packId 0 or -5 drops the whole
            // parsed pack.
            if (packId > 0 || packId == -1) {
                packConfigs[packId] = packConfig
            }
        }
        reader.endArray()

        // Packs are returned in array order, with at most one entry per packId.
        return packConfigs
    }
}
