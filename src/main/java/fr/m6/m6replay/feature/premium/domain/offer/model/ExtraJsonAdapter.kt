/*
 * Converts JSON objects to and from Extra values using Moshi, with one JSON key for each
 * constructor parameter. fromJson matches each key by its position in the options list and reads
 * the value with a delegate adapter fetched once at construction. It also clears one bit per key
 * in a mask. When every key was present, Extra is built with a direct call. Otherwise a Kotlin
 * default-argument constructor is called by reflection with that mask, and that constructor is
 * cached in a volatile field shared by all calls. toJson writes the same keys in the same order.
 */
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
 * The moshi instance is used only while the fields below are initialised, so one adapter can be
 * kept and reused for many reads and writes.
 */
class ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Extra>() {

    /**
     * A key's position in this list is both its branch number in fromJson and its bit in the mask.
     * For example, "theme" is at index 4 and clears bit 0x10. Reordering or inserting names
     * without renumbering those branches and bits would assign values to the wrong properties.
     */
    private val options = JsonReader.Options.of(
        "logoPath",
        "posterKey",
        "appPremiumLogoPath",
        "offerPremiumLogoPath",
        "theme",
        "mosaicImageKeys",
        "sponsorLogoPathList",
        "operatorsChannels",
        "geolocAreas",
        "defaultCallbackUrl",
        "claimTitle",
        "claimDescription",
        "incitementTitle",
        "incitementDescription",
        "lockedContentTitle",
        "lockedTitle",
        "lockedTitleProgram",
        "lockedAccessLoggedInMessage",
        "lockedAccessLoggedOutMessage",
        "lockedAccessSsoLoginMessage",
        "lockedProvidersText",
        "lockedProvidersLink",
        "lockedTermsText",
        "lockedTermsLink",
        "lockedItemTextEngagement",
        "unlockedWelcomeMessage",
        "unlockedAccessLoggedInMessage",
        "unlockedAccessLoggedOutMessage",
        "unlockedShortDescription",
        "unlockedSettingsDescription"
    )

    /**
     * One String adapter serves every String property. The last argument only names a field for
     * Moshi's messages, so "logoPath" does not limit which keys use this adapter.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "logoPath")
    /**
     * Delegates the nested theme object to whatever adapter Moshi has registered for
     * Offer.Extra.Theme.
     */
    private val themeAdapter = moshi.adapter<Offer.Extra.Theme?>(Offer.Extra.Theme::class.java, emptySet(), "theme")
    /**
     * Shared by both list-of-string keys, mosaicImageKeys and sponsorLogoPathList.
     */
    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "mosaicImageKeys"
    )
    /**
     * Delegates the operatorsChannels object to Moshi's adapter for OperatorsChannels.
     */
    private val operatorsChannelsAdapter =
        moshi.adapter<OperatorsChannels?>(OperatorsChannels::class.java, emptySet(), "operatorsChannels")
    /**
     * javaObjectType gives java.lang.Integer, which matches the boxed elements of a List<Int>. The
     * primitive int type cannot be used as a type argument.
     */
    private val intListAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "geolocAreas"
    )

    /**
     * The default-argument constructor is looked up on the first read that has a missing key and
     * is reused afterwards. Volatile makes the stored reference visible across threads. If two
     * threads race on first use, they only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Extra>? = null

    /**
     * Reads one JSON object into local variables and then picks a construction path from the mask.
     * An explicit JSON null still counts as present, so it clears the bit and overrides the
     * default.
     */
    override fun fromJson(reader: JsonReader): Extra {
        reader.beginObject()

        // Each bit still set marks a property that was absent from the json
        var constructorMask = -1
        // Every local starts as null. If a key appears twice, the later value wins and the same
        // bit is cleared again.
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

        // Loops until the object has no more name/value pairs, in whatever order the keys arrive.
        while (reader.hasNext()) {
            // selectName returns the index of the matching option, or -1 when the key is not in
            // the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the payload do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the JSON value is null, logoPath stays null but its bit is still cleared.
                    logoPath = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x1.inv()
                }
                1 -> {
                    posterKey = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x2.inv()
                }
                2 -> {
                    appPremiumLogoPath = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x4.inv()
                }
                3 -> {
                    offerPremiumLogoPath = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x8.inv()
                }
                4 -> {
                    theme = themeAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x10.inv()
                }
                5 -> {
                    mosaicImageKeys = stringListAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x20.inv()
                }
                6 -> {
                    sponsorLogoPathList = stringListAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x40.inv()
                }
                7 -> {
                    operatorsChannels = operatorsChannelsAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x80.inv()
                }
                8 -> {
                    // geolocAreas is the only key where a JSON null is rejected. A null here
                    // throws a JsonDataException that names the property and the reader's path.
                    geolocAreas = intListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "geolocAreas",
                            "geolocAreas", reader
                        )
                    // Clearing bit 8 is what later allows the direct path to cast geolocAreas to a
                    // non-null list.
                    constructorMask = constructorMask and 0x100.inv()
                }
                9 -> {
                    defaultCallbackUrl = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x200.inv()
                }
                10 -> {
                    claimTitle = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x400.inv()
                }
                11 -> {
                    claimDescription = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x800.inv()
                }
                12 -> {
                    incitementTitle = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x1000.inv()
                }
                13 -> {
                    incitementDescription = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x2000.inv()
                }
                14 -> {
                    lockedContentTitle = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x4000.inv()
                }
                15 -> {
                    lockedTitle = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x8000.inv()
                }
                16 -> {
                    lockedTitleProgram = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x10000.inv()
                }
                17 -> {
                    lockedAccessLoggedInMessage = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x20000.inv()
                }
                18 -> {
                    lockedAccessLoggedOutMessage = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x40000.inv()
                }
                19 -> {
                    lockedAccessSsoLoginMessage = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x80000.inv()
                }
                20 -> {
                    lockedProvidersText = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x100000.inv()
                }
                21 -> {
                    lockedProvidersLink = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x200000.inv()
                }
                22 -> {
                    lockedTermsText = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x400000.inv()
                }
                23 -> {
                    lockedTermsLink = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x800000.inv()
                }
                24 -> {
                    lockedItemTextEngagement = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x1000000.inv()
                }
                25 -> {
                    unlockedWelcomeMessage = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x2000000.inv()
                }
                26 -> {
                    unlockedAccessLoggedInMessage = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x4000000.inv()
                }
                27 -> {
                    unlockedAccessLoggedOutMessage = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x8000000.inv()
                }
                28 -> {
                    unlockedShortDescription = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x10000000.inv()
                }
                29 -> {
                    unlockedSettingsDescription = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x20000000.inv()
                }
            }
        }
        // Consumes the closing brace so that the reader is positioned after this object for the
        // caller.
        reader.endObject()

        // Keys 0 to 29 clear the low thirty bits, and bits 30 and 31 are never touched. A fully
        // populated object therefore leaves 0xC0000000, and toInt is needed because that literal
        // does not fit in an Int. For example, a missing "theme" leaves 0xC0000010 and takes the
        // reflective path.
        if (constructorMask == 0xc0000000.toInt()) {
            // Every property was read => direct constructor invocation
            return Extra(
                logoPath,
                posterKey,
                appPremiumLogoPath,
                offerPremiumLogoPath,
                theme,
                mosaicImageKeys,
                sponsorLogoPathList,
                operatorsChannels,
                geolocAreas as List<Int>,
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
                unlockedSettingsDescription
            )
        } else {
            // Reflection call with optional param mask
            var localConstructor = constructorRef
            // The cache is read once into a local, so the rest of this branch uses a single
            // consistent reference.
            if (localConstructor == null) {
                // Looks up the signature Kotlin generates for a constructor with default
                // arguments. That signature has the thirty parameter types in declaration order,
                // then an int mask, then the marker class. The List parameters are erased to
                // List::class.java.
                localConstructor = Extra::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Offer.Extra.Theme::class.java, List::class.java, List::class.java, OperatorsChannels::class.java,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Only the first reflective read pays for the lookup.
                constructorRef = localConstructor
            }
            // Passes the mask and a null marker. The constructor then applies its default-argument
            // handling to each parameter whose bit is still set. For example, a JSON object
            // containing only logoPath gives the mask -1 and not 0x1, which is 0xFFFFFFFE.
            // Exceptions thrown by the constructor surface wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                logoPath, posterKey, appPremiumLogoPath, offerPremiumLogoPath, theme,
                mosaicImageKeys, sponsorLogoPathList, operatorsChannels, geolocAreas,
                defaultCallbackUrl, claimTitle, claimDescription, incitementTitle, incitementDescription,
                lockedContentTitle, lockedTitle, lockedTitleProgram, lockedAccessLoggedInMessage,
                lockedAccessLoggedOutMessage, lockedAccessSsoLoginMessage,lockedProvidersText,
                lockedProvidersLink, lockedTermsText, lockedTermsLink, lockedItemTextEngagement,
                unlockedWelcomeMessage, unlockedAccessLoggedInMessage, unlockedAccessLoggedOutMessage,
                unlockedShortDescription, unlockedSettingsDescription, constructorMask, null
            )
        }
    }

    /**
     * Adapters are not null-safe by themselves, so writing a null Extra throws. Callers wrap the
     * adapter with nullSafe() when null must be written.
     */
    override fun toJson(writer: JsonWriter, value: Extra?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every property under the key that fromJson reads, which lets a written object be
        // read back by this adapter. How null property values appear in the output depends on the
        // writer's null settings.
        writer.beginObject()
        writer.name("logoPath")
        stringAdapter.toJson(writer, value.logoPath)
        writer.name("posterKey")
        stringAdapter.toJson(writer, value.posterKey)
        writer.name("appPremiumLogoPath")
        stringAdapter.toJson(writer, value.appPremiumLogoPath)
        writer.name("offerPremiumLogoPath")
        stringAdapter.toJson(writer, value.offerPremiumLogoPath)
        writer.name("theme")
        themeAdapter.toJson(writer, value.theme)
        writer.name("mosaicImageKeys")
        stringListAdapter.toJson(writer, value.mosaicImageKeys)
        writer.name("sponsorLogoPathList")
        stringListAdapter.toJson(writer, value.sponsorLogoPathList)
        writer.name("operatorsChannels")
        operatorsChannelsAdapter.toJson(writer, value.operatorsChannels)
        writer.name("geolocAreas")
        intListAdapter.toJson(writer, value.geolocAreas)
        writer.name("defaultCallbackUrl")
        stringAdapter.toJson(writer, value.defaultCallbackUrl)
        writer.name("claimTitle")
        stringAdapter.toJson(writer, value.claimTitle)
        writer.name("claimDescription")
        stringAdapter.toJson(writer, value.claimDescription)
        writer.name("incitementTitle")
        stringAdapter.toJson(writer, value.incitementTitle)
        writer.name("incitementDescription")
        stringAdapter.toJson(writer, value.incitementDescription)
        writer.name("lockedContentTitle")
        stringAdapter.toJson(writer, value.lockedContentTitle)
        writer.name("lockedTitle")
        stringAdapter.toJson(writer, value.lockedTitle)
        writer.name("lockedTitleProgram")
        stringAdapter.toJson(writer, value.lockedTitleProgram)
        writer.name("lockedAccessLoggedInMessage")
        stringAdapter.toJson(writer, value.lockedAccessLoggedInMessage)
        writer.name("lockedAccessLoggedOutMessage")
        stringAdapter.toJson(writer, value.lockedAccessLoggedOutMessage)
        writer.name("lockedAccessSsoLoginMessage")
        stringAdapter.toJson(writer, value.lockedAccessSsoLoginMessage)
        writer.name("lockedProvidersText")
        stringAdapter.toJson(writer, value.lockedProvidersText)
        writer.name("lockedProvidersLink")
        stringAdapter.toJson(writer, value.lockedProvidersLink)
        writer.name("lockedTermsText")
        stringAdapter.toJson(writer, value.lockedTermsText)
        writer.name("lockedTermsLink")
        stringAdapter.toJson(writer, value.lockedTermsLink)
        writer.name("lockedItemTextEngagement")
        stringAdapter.toJson(writer, value.lockedItemTextEngagement)
        writer.name("unlockedWelcomeMessage")
        stringAdapter.toJson(writer, value.unlockedWelcomeMessage)
        writer.name("unlockedAccessLoggedInMessage")
        stringAdapter.toJson(writer, value.unlockedAccessLoggedInMessage)
        writer.name("unlockedAccessLoggedOutMessage")
        stringAdapter.toJson(writer, value.unlockedAccessLoggedOutMessage)
        writer.name("unlockedShortDescription")
        stringAdapter.toJson(writer, value.unlockedShortDescription)
        writer.name("unlockedSettingsDescription")
        stringAdapter.toJson(writer, value.unlockedSettingsDescription)
        writer.endObject()
    }

    /**
     * The text only identifies this adapter in Moshi's debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Extra)" // ktlint-disable string-template
    }
}
