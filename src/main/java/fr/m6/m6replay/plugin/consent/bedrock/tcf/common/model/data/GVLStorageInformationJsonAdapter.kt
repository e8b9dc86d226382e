/*
 * Reads and writes one storage disclosure as a JSON object with five keys: identifier, type,
 * maxAgeSeconds, domain and purposes. Each value is delegated to an adapter fetched from Moshi at
 * construction. fromJson collects values into locals in one pass, skipping unknown keys, then
 * checks the required fields and builds the object. domain is the only field that may be absent or
 * null. toJson writes all five keys in table order and throws on a null disclosure.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GVLStorageInformationJsonAdapter(moshi: Moshi) : JsonAdapter<GVLStorageInformation>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "identifier",
            "type",
            "maxAgeSeconds",
            "domain",
            "purposes"
        )

    /**
     * Shared by identifier and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "maxAgeSeconds")

    /**
     * Typed as a nullable String so that domain can decode to null; unlike the other fields, its
     * read is followed by no null check.
     */
    private val domainAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "domain")

    private val purposesAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, Int::class.javaObjectType
            ),
            emptySet(),
            "purposes"
        )

    override fun fromJson(reader: JsonReader): GVLStorageInformation {
        reader.beginObject()
        // The locals map as follows: int to maxAgeSeconds, string to identifier, string2 to type,
        // string3 to domain and intList to purposes. Branch numbers follow the options order, not
        // this declaration order.
        var int: Int? = null
        var string: String? = null
        var string2: String? = null
        var string3: String? = null
        var intList: List<Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    string = stringAdapter.fromJson(reader)
                    string?.let { stringElement ->
                        string = stringElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "identifier",
                            "identifier",
                            reader
                        )
                    }
                }
                1 -> {
                    string2 = stringAdapter.fromJson(reader)
                    string2?.let { stringElement ->
                        string2 = stringElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    }
                }
                2 -> {
                    int = intAdapter.fromJson(reader)
                    int?.let { intElement ->
                        int = intElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "maxAgeSeconds",
                            "maxAgeSeconds",
                            reader
                        )
                    }
                }
                3 -> {
                    // Without a null check, an explicit null and an absent key both leave string3
                    // null, which the constructor accepts; {"domain": null} and an object with no
                    // domain key give the same result.
                    string3 = domainAdapter.fromJson(reader)
                }
                4 -> {
                    // purposes is a List, so the order and any repeated ids of the JSON array are
                    // kept: [1, 1, 3] stays three entries.
                    intList = purposesAdapter.fromJson(reader)
                    intList?.let { intListElement ->
                        intList = intListElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "purposes",
                            "purposes",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Required fields are checked as identifier, type and maxAgeSeconds, then purposes inside
        // the else branch, so when both type and purposes are absent the error names type.
        return when {
            string == null -> {
                throw Util.missingProperty("identifier", "identifier", reader)
            }
            string2 == null -> {
                throw Util.missingProperty("type", "type", reader)
            }
            int == null -> {
                throw Util.missingProperty("maxAgeSeconds", "maxAgeSeconds", reader)
            }
            else -> intList?.let { intListElement ->
                GVLStorageInformation(
                    string!!,
                    string2!!,
                    int!!,
                    string3,
                    intListElement
                )
            } ?: throw Util.missingProperty("purposes", "purposes", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: GVLStorageInformation?) {
        value?.let {
            writer.beginObject()
            writer.name("identifier")
            stringAdapter.toJson(writer, it.identifier)
            writer.name("type")
            stringAdapter.toJson(writer, it.type)
            writer.name("maxAgeSeconds")
            intAdapter.toJson(writer, it.maxAgeSeconds)
            writer.name("domain")
            domainAdapter.toJson(writer, it.domain)
            writer.name("purposes")
            purposesAdapter.toJson(writer, it.purposes)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GVLStorageInformation)"
    }
}
