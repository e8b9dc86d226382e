/*
 * Reads and writes a RawValidationErrorList as a JSON object with one key, validationErrors, whose
 * list goes through a nested Moshi list adapter. fromJson records in a bit mask whether the key
 * appeared. When it did, the public constructor is called. When it did not, a reflective
 * constructor that takes the mask and a marker argument is used, so the class's own default for
 * the list applies.
 */
package com.sollevia.gigya

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
class RawValidationErrorListJsonAdapter(moshi: Moshi) : JsonAdapter<RawValidationErrorList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("validationErrors")

    private val validationErrorsAdapter: JsonAdapter<List<RawValidationError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RawValidationError::class.java), emptySet(),
                    "validationErrors")

    @Volatile
    private var constructorRef: Constructor<RawValidationErrorList>? = null

    override fun fromJson(reader: JsonReader): RawValidationErrorList {
        var validationErrors: List<RawValidationError>? = null
        // All bits set means no property has been seen yet. Reading the key clears bit 0, so -1
        // becomes -2, which equals 1.inv(). A JSON null also clears the bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validationErrors = validationErrorsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 1.inv()) {
            RawValidationErrorList(validationErrors)
        } else {
            // The constructor lookup is cached in the volatile field; two threads may both look it
            // up and store the same result.
            val localConstructor: Constructor<RawValidationErrorList>? = this.constructorRef ?:
                    RawValidationErrorList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here mask0 is still -1, so bit 0 tells the constructor to use the default for
            // validationErrors; the trailing null fills the marker slot.
            localConstructor!!.newInstance(validationErrors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RawValidationErrorList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validationErrors")
        validationErrorsAdapter.toJson(writer, value_.validationErrors)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RawValidationErrorList)"
    }
}
