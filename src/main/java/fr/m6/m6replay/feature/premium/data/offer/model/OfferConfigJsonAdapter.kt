/*
 * Reads and writes OfferConfig as a JSON object with Moshi, using one nested adapter per property
 * type. fromJson collects values into locals and records in a bit mask which defaulted properties
 * appeared. When all eight appeared it calls the primary constructor directly; otherwise it calls
 * the Kotlin synthetic default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes all nine keys in declaration order.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.internal.Util
import fr.m6.m6replay.model.OperatorsChannels
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OfferConfigJsonAdapter(moshi: Moshi) : JsonAdapter<OfferConfig>() {
    /**
     * Set on the first read that lacks a defaulted property and reused afterwards; being volatile,
     * the stored constructor becomes visible to other threads, and a race only means two threads
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<OfferConfig>? = null

    /**
     * Each key's index here equals its constructor parameter position, so the index that
     * selectName returns also names the mask bit its branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offerCode",
        "logoPath",
        "theme",
        "mosaicImageKeys",
        "operatorsChannels",
        "claim",
        "lockedTitle",
        "lockedShortDescription",
        "lockedContentTitle"
    )
    /**
     * Both String adapters come from the same Moshi lookup; their declared types only mark whether
     * null is allowed, and offerCode's null check is done by hand below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "offerCode")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "logoPath")
    private val themeAdapter: JsonAdapter<Offer.Extra.Theme?> = moshi.adapter(Offer.Extra.Theme::class.java, emptySet(), "theme")
    private val mosaicImageKeysAdapter: JsonAdapter<MutableList<String>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "mosaicImageKeys"
    )
    private val operatorsChannelsAdapter: JsonAdapter<OperatorsChannels?> = moshi.adapter(
        OperatorsChannels::class.java,
        emptySet(),
        "operatorsChannels"
    )

    override fun fromJson(reader: JsonReader): OfferConfig {
        reader.beginObject()
        var offerCode: String? = null
        var logoPath: String? = null
        var theme: Offer.Extra.Theme? = null
        var mosaicImageKeys: MutableList<String>? = null
        var operatorsChannels: OperatorsChannels? = null
        var claim: String? = null
        var lockedTitle: String? = null
        var lockedShortDescription: String? = null
        var lockedContentTitle: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // offerCode has no default, so it clears no bit; a JSON null fails at once, while
                // an absent key fails only when the object is built.
                0 -> offerCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offerCode", "offerCode", reader)
                1 -> {
                    logoPath = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 with 0xFFFFFFFD tells the synthetic constructor that logoPath
                    // was supplied, even when the JSON value was null, so the read value is used
                    // instead of the default.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    theme = themeAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // An absent mosaicImageKeys falls back to an empty list, but an explicit JSON
                    // null is rejected here.
                    mosaicImageKeys = mosaicImageKeysAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mosaicImageKeys", "mosaicImageKeys", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    operatorsChannels = operatorsChannelsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    claim = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    lockedTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    lockedShortDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    lockedContentTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFE01 is -1 with bits 1 to 8 cleared, so the direct path runs only when every
        // defaulted property was present. For example, JSON holding just offerCode and claim
        // leaves mask at 0xFFFFFFDF and takes the reflective path.
        return if (mask == 0xFFFFFE01.toInt()) {
            OfferConfig(
                offerCode = offerCode ?: throw Util.missingProperty("offerCode", "offerCode", reader),
                logoPath = logoPath,
                theme = theme,
                mosaicImageKeys = mosaicImageKeys as MutableList<String>,
                operatorsChannels = operatorsChannels,
                claim = claim,
                lockedTitle = lockedTitle,
                lockedShortDescription = lockedShortDescription,
                lockedContentTitle = lockedContentTitle
            )
        } else {
            // Some properties are missing: the synthetic constructor fills in their default values
            val localConstructor: Constructor<OfferConfig> = this.constructorRef
                ?: OfferConfig::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Offer.Extra.Theme::class.java,
                    MutableList::class.java,
                    OperatorsChannels::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes the locals in parameter order, followed by the mask and a null marker. The
            // constructor substitutes the default for each parameter whose bit is still set, such
            // as an empty list for a missing mosaicImageKeys, so the null local is not used.
            localConstructor.newInstance(
                offerCode ?: throw Util.missingProperty("offerCode", "offerCode", reader),
                logoPath,
                theme,
                mosaicImageKeys,
                operatorsChannels,
                claim,
                lockedTitle,
                lockedShortDescription,
                lockedContentTitle,
                mask,
                null
            )
        }
    }

    /**
     * Keys are written in declaration order, and null properties are still handed to their
     * adapters rather than left out here.
     */
    override fun toJson(writer: JsonWriter, value: OfferConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerCode")
        stringAdapter.toJson(writer, value.offerCode)
        writer.name("logoPath")
        nullableStringAdapter.toJson(writer, value.logoPath)
        writer.name("theme")
        themeAdapter.toJson(writer, value.theme)
        writer.name("mosaicImageKeys")
        mosaicImageKeysAdapter.toJson(writer, value.mosaicImageKeys)
        writer.name("operatorsChannels")
        operatorsChannelsAdapter.toJson(writer, value.operatorsChannels)
        writer.name("claim")
        nullableStringAdapter.toJson(writer, value.claim)
        writer.name("lockedTitle")
        nullableStringAdapter.toJson(writer, value.lockedTitle)
        writer.name("lockedShortDescription")
        nullableStringAdapter.toJson(writer, value.lockedShortDescription)
        writer.name("lockedContentTitle")
        nullableStringAdapter.toJson(writer, value.lockedContentTitle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfferConfig)"
}
