/*
 * Converts Geoloc to and from a JSON object with seven keys. fromJson reads keys in any order and
 * clears a mask bit for each defaulted parameter it sees. It then calls the plain constructor when
 * both offset and is_anonymous appeared, and otherwise a Kotlin default-argument constructor found
 * by reflection and cached in constructorRef. toJson writes every property back under its JSON
 * name.
 */
package fr.m6.m6replay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class GeolocJsonAdapter(moshi: Moshi) : JsonAdapter<Geoloc>() {

    /**
     * Each name's position is the index selectName returns and the when branch below that handles
     * it.
     */
    private val options = JsonReader.Options.of("areas", "country_code", "offset", "ip", "isp", "asn", "is_anonymous")

    private val areasAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, emptySet(), "areas")
    private val countryCodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryCode")
    private val offsetAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "lag")
    private val isAnonymousAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAnonymous")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * same lookup.
     */
    @Volatile private var constructorRef: Constructor<Geoloc>? = null

    override fun fromJson(reader: JsonReader): Geoloc {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask = -1
        var areas: IntArray? = null
        var countryCode: String? = null
        var offset: Float? = 0F
        var ip: String? = null
        var isp: String? = null
        var asn: String? = null
        var isAnonymous: Boolean? = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> areas = areasAdapter.fromJson(reader)
                1 -> countryCode = countryCodeAdapter.fromJson(reader)
                2 -> {
                    // A JSON null for offset throws JsonDataException instead of falling back to
                    // the default 0.
                    offset = offsetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lag", "offset", reader)
                    mask = mask and 4.inv()
                }
                3 -> ip = countryCodeAdapter.fromJson(reader)
                4 -> isp = countryCodeAdapter.fromJson(reader)
                5 -> asn = countryCodeAdapter.fromJson(reader)
                6 -> {
                    isAnonymous = isAnonymousAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAnonymous", "is_anonymous", reader)
                    mask = mask and 64.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and its
                    // whole value are both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -69 is -1 with bits 4 and 64 cleared, the positions of lag (index 2) and isAnonymous
        // (index 6). For example, JSON with only offset leaves mask -5, so the reflective call
        // runs; because bit 64 is still set, the constructor ignores the passed false and uses the
        // default true.
        return if (mask == -69) {
            Geoloc(areas, countryCode, offset!!, ip, isp, asn, isAnonymous!!)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = Geoloc::class.java.getDeclaredConstructor(
                    IntArray::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // The trailing null fills the marker parameter that only the default-argument
            // constructor declares.
            ctor.newInstance(areas, countryCode, offset, ip, isp, asn, isAnonymous, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Geoloc?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("areas")
        areasAdapter.toJson(writer, value_.areas)
        writer.name("country_code")
        // Null values are written or omitted according to the writer's serializeNulls setting.
        countryCodeAdapter.toJson(writer, value_.countryCode)
        writer.name("offset")
        offsetAdapter.toJson(writer, value_.lag)
        writer.name("ip")
        countryCodeAdapter.toJson(writer, value_.ip)
        writer.name("isp")
        countryCodeAdapter.toJson(writer, value_.isp)
        writer.name("asn")
        countryCodeAdapter.toJson(writer, value_.asn)
        writer.name("is_anonymous")
        isAnonymousAdapter.toJson(writer, value_.isAnonymous)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Geoloc)"

}
