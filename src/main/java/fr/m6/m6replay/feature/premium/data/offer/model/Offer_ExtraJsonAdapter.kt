/*
 * Reads and writes Offer.Extra, a flat object of thirty optional values. Most are strings; the
 * rest are a theme, two string lists, an operators-channels object and an integer list. While
 * reading, each recognized key clears its own bit in mask0, so after the object ends the mask
 * records which keys were absent. If every key was seen, the primary constructor is called
 * directly. Otherwise Kotlin's defaults constructor is looked up once by reflection, cached in
 * constructorRef, and given the mask so that Extra's own default values fill the absent
 * parameters. Writing emits all thirty keys in one fixed order.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Extra
import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Extra.Theme
import fr.m6.m6replay.model.OperatorsChannels

import java.lang.reflect.Constructor

class Offer_ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Offer.Extra>() {
    @Volatile
    var constructorRef: Constructor<Extra>? = null

    /**
     * Order matters: selectName returns the position in this list, and the when branch for index n
     * clears bit n of mask0. Inserting or removing a name shifts every later index, every mask
     * constant after it, and the expected all-present value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logoPath", "posterKey",
            "appPremiumLogoPath", "offerPremiumLogoPath", "theme", "mosaicImageKeys", "sponsorLogoPathList",
            "operatorsChannels", "geolocAreas", "defaultCallbackUrl", "claimTitle", "claimDescription",
            "incitementTitle", "incitementDescription", "lockedContentTitle", "lockedTitle", "lockedTitleProgram",
            "lockedAccessLoggedInMessage", "lockedAccessLoggedOutMessage", "lockedAccessSsoLoginMessage",
            "lockedProvidersText", "lockedProvidersLink", "lockedTermsText", "lockedTermsLink",
            "lockedItemTextEngagement", "unlockedWelcomeMessage", "unlockedAccessLoggedInMessage",
            "unlockedAccessLoggedOutMessage", "unlockedShortDescription", "unlockedSettingsDescription")

    /**
     * One nullable String adapter serves every string property, even though it is requested under
     * the logoPath name.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "logoPath")

    private val themeAdapter: JsonAdapter<Theme> =
            moshi.adapter<Theme>(Theme::class.java, emptySet(), "theme")

    /**
     * Shared by mosaicImageKeys and sponsorLogoPathList; both use the same parameterized
     * List<String> type.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "mosaicImageKeys")

    private val operatorsChannelsAdapter: JsonAdapter<OperatorsChannels> =
            moshi.adapter<OperatorsChannels>(OperatorsChannels::class.java, emptySet(), "operatorsChannels")

    /**
     * Int::class.javaObjectType gives java.lang.Integer as the element type, because a generic
     * List cannot hold primitive int.
     */
    private val integerListAdapter: JsonAdapter<List<Int>> =
            moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
                    "geolocAreas")

    override fun fromJson(reader: JsonReader): Extra {
        var result: Extra
        reader.beginObject()
        var logoPath: String? = null
        var posterKey: String? = null
        var appPremiumLogoPath: String? = null
        var offerPremiumLogoPath: String? = null
        var theme: Theme? = null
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
        // mask0 starts as -1, with all 32 bits set. Reading the key at index n clears bit n, so
        // afterwards only the bits of absent keys remain set, together with bits 30 and 31, which
        // no key uses.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and still clears the bit. An explicit null therefore
                    // replaces Extra's default with null, whereas an absent key keeps the default.
                    logoPath = stringAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 cleared. Each following branch clears the next
                    // bit, so for example index 4 uses 0xffffffef and index 16 uses 0xfffeffff.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    posterKey = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    appPremiumLogoPath = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    offerPremiumLogoPath = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A null theme still counts as present, so it reaches the constructor as null
                    // and not as Theme's default.
                    theme = themeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    mosaicImageKeys = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sponsorLogoPathList = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    operatorsChannels = operatorsChannelsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // geolocAreas is the only key that rejects an explicit null, throwing Moshi's
                    // data exception with both the property and the JSON name. If the key is
                    // absent, its bit stays set and the constructor supplies the default.
                    geolocAreas = integerListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("geolocAreas", "geolocAreas", reader)

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    defaultCallbackUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    claimTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    claimDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    incitementTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    incitementDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    lockedContentTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    lockedTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    lockedTitleProgram = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    lockedAccessLoggedInMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    lockedAccessLoggedOutMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    lockedAccessSsoLoginMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    lockedProvidersText = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    lockedProvidersLink = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    lockedTermsText = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    lockedTermsLink = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    lockedItemTextEngagement = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    unlockedWelcomeMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    unlockedAccessLoggedInMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    unlockedAccessLoggedOutMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    unlockedShortDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    unlockedSettingsDescription = stringAdapter.fromJson(reader)
                    // Index 29 clears bit 29, the last bit in use. Bits 30 and 31 stay set in
                    // every case, which is why the all-present test below compares against
                    // 0xc0000000 and not against 0.
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped as a name-value pair and leave mask0 untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all thirty keys present, bits 0 through 29 are cleared and 0xc0000000 remains. If
        // only theme (index 4) was missing, the mask is 0xc0000010 and the reflective branch runs.
        if (mask0 == 0xc0000000.toInt()) {
            // Every key was read, so no defaults are needed and the constructor runs without
            // reflection. The cast on geolocAreas holds here because that key was present, and a
            // null in it would already have thrown.
            result = Extra(logoPath, posterKey, appPremiumLogoPath, offerPremiumLogoPath, theme, mosaicImageKeys,
                    sponsorLogoPathList, operatorsChannels, geolocAreas as List<Int>, defaultCallbackUrl, claimTitle,
                    claimDescription, incitementTitle, incitementDescription, lockedContentTitle, lockedTitle,
                    lockedTitleProgram, lockedAccessLoggedInMessage, lockedAccessLoggedOutMessage,
                    lockedAccessSsoLoginMessage, lockedProvidersText, lockedProvidersLink, lockedTermsText,
                    lockedTermsLink, lockedItemTextEngagement, unlockedWelcomeMessage, unlockedAccessLoggedInMessage,
                    unlockedAccessLoggedOutMessage, unlockedShortDescription, unlockedSettingsDescription)

        } else {
            // The volatile field is copied into a local, so it is read once and the null check and
            // the later call use the same reference.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Extra>? = constructorRef
            if (localConstructor == null) {
                // Finds Kotlin's synthetic defaults constructor: the thirty property types in
                // declaration order, followed by an int bitmask and the DefaultConstructorMarker
                // parameter. This list must match Extra's constructor exactly. Adding, removing or
                // reordering a property means changing these types, the options names and the mask
                // bits together, or the lookup throws NoSuchMethodException.
                localConstructor = Extra::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Theme::class.java, List::class.java, List::class.java,
                        OperatorsChannels::class.java, List::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)

                constructorRef = localConstructor
            }
            // Arguments follow constructor order, with mask0 as the bitmask and null for the
            // marker. For each set bit, the constructor ignores the passed argument (here still
            // null) and computes that parameter's default instead. An exception thrown inside the
            // constructor arrives wrapped in InvocationTargetException.
            result = localConstructor.newInstance(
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
                    null) as Extra
        }
        return result
    }

    /**
     * Writes all thirty properties under the same names and in the same order as options. Null
     * properties are passed to their adapters as null, so the writer's null settings decide
     * whether those keys appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: Extra?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("logoPath")
        stringAdapter.toJson(writer, value_.logoPath)
        name("posterKey")
        stringAdapter.toJson(writer, value_.posterKey)
        name("appPremiumLogoPath")
        stringAdapter.toJson(writer, value_.appPremiumLogoPath)
        name("offerPremiumLogoPath")
        stringAdapter.toJson(writer, value_.offerPremiumLogoPath)
        name("theme")
        themeAdapter.toJson(writer, value_.theme)
        name("mosaicImageKeys")
        stringListAdapter.toJson(writer, value_.mosaicImageKeys)
        name("sponsorLogoPathList")
        stringListAdapter.toJson(writer, value_.sponsorLogoPathList)
        name("operatorsChannels")
        operatorsChannelsAdapter.toJson(writer, value_.operatorsChannels)
        name("geolocAreas")
        // geolocAreas goes out through the same Integer list adapter that reads it, so the JSON
        // key and element type match on both sides.
        integerListAdapter.toJson(writer, value_.geolocAreas)
        name("defaultCallbackUrl")
        stringAdapter.toJson(writer, value_.defaultCallbackUrl)
        name("claimTitle")
        stringAdapter.toJson(writer, value_.claimTitle)
        name("claimDescription")
        stringAdapter.toJson(writer, value_.claimDescription)
        name("incitementTitle")
        stringAdapter.toJson(writer, value_.incitementTitle)
        name("incitementDescription")
        stringAdapter.toJson(writer, value_.incitementDescription)
        name("lockedContentTitle")
        stringAdapter.toJson(writer, value_.lockedContentTitle)
        name("lockedTitle")
        stringAdapter.toJson(writer, value_.lockedTitle)
        name("lockedTitleProgram")
        stringAdapter.toJson(writer, value_.lockedTitleProgram)
        name("lockedAccessLoggedInMessage")
        stringAdapter.toJson(writer, value_.lockedAccessLoggedInMessage)
        name("lockedAccessLoggedOutMessage")
        stringAdapter.toJson(writer, value_.lockedAccessLoggedOutMessage)
        name("lockedAccessSsoLoginMessage")
        stringAdapter.toJson(writer, value_.lockedAccessSsoLoginMessage)
        name("lockedProvidersText")
        stringAdapter.toJson(writer, value_.lockedProvidersText)
        name("lockedProvidersLink")
        stringAdapter.toJson(writer, value_.lockedProvidersLink)
        name("lockedTermsText")
        stringAdapter.toJson(writer, value_.lockedTermsText)
        name("lockedTermsLink")
        stringAdapter.toJson(writer, value_.lockedTermsLink)
        name("lockedItemTextEngagement")
        stringAdapter.toJson(writer, value_.lockedItemTextEngagement)
        name("unlockedWelcomeMessage")
        stringAdapter.toJson(writer, value_.unlockedWelcomeMessage)
        name("unlockedAccessLoggedInMessage")
        stringAdapter.toJson(writer, value_.unlockedAccessLoggedInMessage)
        name("unlockedAccessLoggedOutMessage")
        stringAdapter.toJson(writer, value_.unlockedAccessLoggedOutMessage)
        name("unlockedShortDescription")
        stringAdapter.toJson(writer, value_.unlockedShortDescription)
        name("unlockedSettingsDescription")
        // unlockedSettingsDescription is the last key, matching index 29 when read; new keys must
        // be added both here and in options.
        stringAdapter.toJson(writer, value_.unlockedSettingsDescription)
        endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Offer.Extra").append(')')
    }
}
