/*
 * A Moshi adapter converts a JSON object to VastAdRequestUrlData and back, one field at a time.
 * fromJson walks the object's names and matches each one by index against a fixed options table.
 * It hands each value to a delegate adapter for its type and skips unknown names; only host is
 * required. toJson writes all six names in a fixed order through the same delegates.
 */
package fr.m6.m6replay.media.parser.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.layout.model.AdvertisingCapping

class VastAdRequestUrlDataJsonAdapter(moshi: Moshi) : JsonAdapter<VastAdRequestUrlData>() {
    /**
     * Each index in this table is a branch number in fromJson's when, so reordering it means
     * updating both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", 
        "hostTargetingSeparator", "targetingKeysSeparator", "targeting", "capping", "userAgent")

    /**
     * Delegate adapters are looked up once per adapter instance, and the last argument names the
     * field in lookup error messages.
     */
    private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "host")

    /**
     * A single nullable string adapter serves both separators and userAgent.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "hostTargetingSeparator")

    private val targetingAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
            emptySet(), "targeting")

    private val cappingAdapter: JsonAdapter<AdvertisingCapping?> = 
            moshi.adapter(AdvertisingCapping::class.java, emptySet(), "capping")

    override fun fromJson(reader: JsonReader): VastAdRequestUrlData {
        var host: String? = null
        var hostTargetingSeparator: String? = null
        var targetingKeysSeparator: String? = null
        var targeting: Map<String, String>? = null
        var capping: AdvertisingCapping? = null
        var userAgent: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for host fails at once instead of leaving host unset.
                0 -> host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
                        reader)
                // Nullable fields stay null whether the key is missing or set to JSON null.
                1 -> hostTargetingSeparator = stringAdapter.fromJson(reader)
                2 -> targetingKeysSeparator = stringAdapter.fromJson(reader)
                3 -> targeting = targetingAdapter.fromJson(reader)
                4 -> capping = cappingAdapter.fromJson(reader)
                5 -> userAgent = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together these consume an unrecognized key and its whole value, nested
                    // objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no host key fails here; for example, {"targeting":{}} throws a
        // missing-property error, while missing optional keys become null.
        return VastAdRequestUrlData(
                host = host ?: throw Util.missingProperty("host", "host", reader),
                hostTargetingSeparator = hostTargetingSeparator,
                targetingKeysSeparator = targetingKeysSeparator,
                targeting = targeting,
                capping = capping,
                userAgent = userAgent
        )
    }

    override fun toJson(writer: JsonWriter, value: VastAdRequestUrlData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("hostTargetingSeparator")
        stringAdapter.toJson(writer, value.hostTargetingSeparator)
        writer.name("targetingKeysSeparator")
        stringAdapter.toJson(writer, value.targetingKeysSeparator)
        writer.name("targeting")
        targetingAdapter.toJson(writer, value.targeting)
        writer.name("capping")
        cappingAdapter.toJson(writer, value.capping)
        writer.name("userAgent")
        stringAdapter.toJson(writer, value.userAgent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VastAdRequestUrlData)"
}
