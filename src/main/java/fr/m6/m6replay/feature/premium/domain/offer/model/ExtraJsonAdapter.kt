package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.model.OperatorsChannels
import java.lang.reflect.Constructor

/**
 * Every constructor parameter of [Extra] has a default. A key present in the JSON clears its bit in
 * mask0; when every bit is cleared the constructor is called directly, otherwise the synthetic
 * defaults constructor (the parameters, then the mask and a DefaultConstructorMarker) fills the
 * absent ones. Every property but geolocAreas accepts a JSON null; a null geolocAreas fails at
 * once.
 */
class ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Extra>() {
    /**
     * The index of each name is its branch in fromJson and its bit in mask0 (index 8,
     * geolocAreas, is bit 0x100).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "logoPath", "posterKey", "appPremiumLogoPath", "offerPremiumLogoPath", "theme",
            "mosaicImageKeys", "sponsorLogoPathList", "operatorsChannels", "geolocAreas",
            "defaultCallbackUrl", "claimTitle", "claimDescription", "incitementTitle",
            "incitementDescription", "lockedContentTitle", "lockedTitle", "lockedTitleProgram",
            "lockedAccessLoggedInMessage", "lockedAccessLoggedOutMessage",
            "lockedAccessSsoLoginMessage", "lockedProvidersText", "lockedProvidersLink",
            "lockedTermsText", "lockedTermsLink", "lockedItemTextEngagement",
            "unlockedWelcomeMessage", "unlockedAccessLoggedInMessage",
            "unlockedAccessLoggedOutMessage", "unlockedShortDescription",
            "unlockedSettingsDescription")

    /**
     * Serves every String? property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "logoPath")

    private val nullableThemeAdapter: JsonAdapter<Offer.Extra.Theme?> =
            moshi.adapter(Offer.Extra.Theme::class.java, emptySet(), "theme")

    /**
     * Serves mosaicImageKeys and sponsorLogoPathList.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "mosaicImageKeys")

    private val nullableOperatorsChannelsAdapter: JsonAdapter<OperatorsChannels?> =
            moshi.adapter(OperatorsChannels::class.java, emptySet(), "operatorsChannels")

    /**
     * The element type is the boxed java.lang.Integer, as a List holds boxed values.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "geolocAreas")

    /**
     * The synthetic defaults constructor, looked up on the first object that lacks a key. Racing
     * threads may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Extra>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Extra").append(')')
    }

    override fun fromJson(reader: JsonReader): Extra {
        var mask0 = -1
        var logoPath: String? = null
        var posterKey: String? = null
        var appPremiumLogoPath: String? = null
        var offerPremiumLogoPath: String? = null
        var theme: Offer.Extra.Theme? = null
        var mosaicImageKeys: List<String>? = null
        var sponsorLogoPathList: List<String>? = null
        var operatorsChannels: OperatorsChannels? = null
        var geolocAreas: List<Int>? = null
        var defaultCallbackUrl: String? = null
        var claimTitle: String? = null
        var claimDescription: String? = null
        var incitementTitle: String? = null
        var incitementDescription: String? = null
        var lockedContentTitle: String? = null
        var lockedTitle: String? = null
        var lockedTitleProgram: String? = null
        var lockedAccessLoggedInMessage: String? = null
        var lockedAccessLoggedOutMessage: String? = null
        var lockedAccessSsoLoginMessage: String? = null
        var lockedProvidersText: String? = null
        var lockedProvidersLink: String? = null
        var lockedTermsText: String? = null
        var lockedTermsLink: String? = null
        var lockedItemTextEngagement: String? = null
        var unlockedWelcomeMessage: String? = null
        var unlockedAccessLoggedInMessage: String? = null
        var unlockedAccessLoggedOutMessage: String? = null
        var unlockedShortDescription: String? = null
        var unlockedSettingsDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    logoPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    posterKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    appPremiumLogoPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    offerPremiumLogoPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    theme = nullableThemeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    mosaicImageKeys = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sponsorLogoPathList = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    operatorsChannels = nullableOperatorsChannelsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    geolocAreas = listOfIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("geolocAreas", "geolocAreas", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    defaultCallbackUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    claimTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    claimDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    incitementTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    incitementDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    lockedContentTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    lockedTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    lockedTitleProgram = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    lockedAccessLoggedInMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    lockedAccessLoggedOutMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    lockedAccessSsoLoginMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    lockedProvidersText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    lockedProvidersLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    lockedTermsText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    lockedTermsLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    lockedItemTextEngagement = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    unlockedWelcomeMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    unlockedAccessLoggedInMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    unlockedAccessLoggedOutMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    unlockedShortDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    unlockedSettingsDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 29 cleared: every key was present, so no default is needed.
        if (mask0 == 0xc0000000.toInt()) {
            return Extra(
                    logoPath = logoPath,
                    posterKey = posterKey,
                    appPremiumLogoPath = appPremiumLogoPath,
                    offerPremiumLogoPath = offerPremiumLogoPath,
                    theme = theme,
                    mosaicImageKeys = mosaicImageKeys,
                    sponsorLogoPathList = sponsorLogoPathList,
                    operatorsChannels = operatorsChannels,
                    geolocAreas = geolocAreas as List<Int>,
                    defaultCallbackUrl = defaultCallbackUrl,
                    claimTitle = claimTitle,
                    claimDescription = claimDescription,
                    incitementTitle = incitementTitle,
                    incitementDescription = incitementDescription,
                    lockedContentTitle = lockedContentTitle,
                    lockedTitle = lockedTitle,
                    lockedTitleProgram = lockedTitleProgram,
                    lockedAccessLoggedInMessage = lockedAccessLoggedInMessage,
                    lockedAccessLoggedOutMessage = lockedAccessLoggedOutMessage,
                    lockedAccessSsoLoginMessage = lockedAccessSsoLoginMessage,
                    lockedProvidersText = lockedProvidersText,
                    lockedProvidersLink = lockedProvidersLink,
                    lockedTermsText = lockedTermsText,
                    lockedTermsLink = lockedTermsLink,
                    lockedItemTextEngagement = lockedItemTextEngagement,
                    unlockedWelcomeMessage = unlockedWelcomeMessage,
                    unlockedAccessLoggedInMessage = unlockedAccessLoggedInMessage,
                    unlockedAccessLoggedOutMessage = unlockedAccessLoggedOutMessage,
                    unlockedShortDescription = unlockedShortDescription,
                    unlockedSettingsDescription = unlockedSettingsDescription
            )
        }
        val localConstructor: Constructor<Extra> = this.constructorRef
                ?: Extra::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Offer.Extra.Theme::class.java,
                        List::class.java,
                        List::class.java,
                        OperatorsChannels::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The set bits of mask0 select the defaults; the trailing null fills the marker.
        return localConstructor.newInstance(
                logoPath,
                posterKey,
                appPremiumLogoPath,
                offerPremiumLogoPath,
                theme,
                mosaicImageKeys,
                sponsorLogoPathList,
                operatorsChannels,
                geolocAreas,
                defaultCallbackUrl,
                claimTitle,
                claimDescription,
                incitementTitle,
                incitementDescription,
                lockedContentTitle,
                lockedTitle,
                lockedTitleProgram,
                lockedAccessLoggedInMessage,
                lockedAccessLoggedOutMessage,
                lockedAccessSsoLoginMessage,
                lockedProvidersText,
                lockedProvidersLink,
                lockedTermsText,
                lockedTermsLink,
                lockedItemTextEngagement,
                unlockedWelcomeMessage,
                unlockedAccessLoggedInMessage,
                unlockedAccessLoggedOutMessage,
                unlockedShortDescription,
                unlockedSettingsDescription,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Extra?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logoPath")
        nullableStringAdapter.toJson(writer, value_.logoPath)
        writer.name("posterKey")
        nullableStringAdapter.toJson(writer, value_.posterKey)
        writer.name("appPremiumLogoPath")
        nullableStringAdapter.toJson(writer, value_.appPremiumLogoPath)
        writer.name("offerPremiumLogoPath")
        nullableStringAdapter.toJson(writer, value_.offerPremiumLogoPath)
        writer.name("theme")
        nullableThemeAdapter.toJson(writer, value_.theme)
        writer.name("mosaicImageKeys")
        nullableListOfStringAdapter.toJson(writer, value_.mosaicImageKeys)
        writer.name("sponsorLogoPathList")
        nullableListOfStringAdapter.toJson(writer, value_.sponsorLogoPathList)
        writer.name("operatorsChannels")
        nullableOperatorsChannelsAdapter.toJson(writer, value_.operatorsChannels)
        writer.name("geolocAreas")
        listOfIntAdapter.toJson(writer, value_.geolocAreas)
        writer.name("defaultCallbackUrl")
        nullableStringAdapter.toJson(writer, value_.defaultCallbackUrl)
        writer.name("claimTitle")
        nullableStringAdapter.toJson(writer, value_.claimTitle)
        writer.name("claimDescription")
        nullableStringAdapter.toJson(writer, value_.claimDescription)
        writer.name("incitementTitle")
        nullableStringAdapter.toJson(writer, value_.incitementTitle)
        writer.name("incitementDescription")
        nullableStringAdapter.toJson(writer, value_.incitementDescription)
        writer.name("lockedContentTitle")
        nullableStringAdapter.toJson(writer, value_.lockedContentTitle)
        writer.name("lockedTitle")
        nullableStringAdapter.toJson(writer, value_.lockedTitle)
        writer.name("lockedTitleProgram")
        nullableStringAdapter.toJson(writer, value_.lockedTitleProgram)
        writer.name("lockedAccessLoggedInMessage")
        nullableStringAdapter.toJson(writer, value_.lockedAccessLoggedInMessage)
        writer.name("lockedAccessLoggedOutMessage")
        nullableStringAdapter.toJson(writer, value_.lockedAccessLoggedOutMessage)
        writer.name("lockedAccessSsoLoginMessage")
        nullableStringAdapter.toJson(writer, value_.lockedAccessSsoLoginMessage)
        writer.name("lockedProvidersText")
        nullableStringAdapter.toJson(writer, value_.lockedProvidersText)
        writer.name("lockedProvidersLink")
        nullableStringAdapter.toJson(writer, value_.lockedProvidersLink)
        writer.name("lockedTermsText")
        nullableStringAdapter.toJson(writer, value_.lockedTermsText)
        writer.name("lockedTermsLink")
        nullableStringAdapter.toJson(writer, value_.lockedTermsLink)
        writer.name("lockedItemTextEngagement")
        nullableStringAdapter.toJson(writer, value_.lockedItemTextEngagement)
        writer.name("unlockedWelcomeMessage")
        nullableStringAdapter.toJson(writer, value_.unlockedWelcomeMessage)
        writer.name("unlockedAccessLoggedInMessage")
        nullableStringAdapter.toJson(writer, value_.unlockedAccessLoggedInMessage)
        writer.name("unlockedAccessLoggedOutMessage")
        nullableStringAdapter.toJson(writer, value_.unlockedAccessLoggedOutMessage)
        writer.name("unlockedShortDescription")
        nullableStringAdapter.toJson(writer, value_.unlockedShortDescription)
        writer.name("unlockedSettingsDescription")
        nullableStringAdapter.toJson(writer, value_.unlockedSettingsDescription)
        writer.endObject()
    }
}
