/*
 * Turns a JSON array of field descriptions into an insertion-ordered map of OptionalTextField
 * keyed by profile key. Each object is read name by name, and unknown names are skipped. An object
 * becomes a field only when all its attributes are usable, and inputType defaults to TEXT. Input
 * that does not begin with an array yields null.
 */
package fr.m6.m6replay.helper.optionalfield

import fr.m6.m6replay.helper.optionalfield.OptionalTextField.InputType
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

object OptionalFieldParser : AbstractJsonPullParser<Map<String, OptionalTextField>?>()  {

    /**
     * {@inheritDoc}
     */
    override fun parse(reader: SimpleJsonReader, response: HttpResponse): Map<String, OptionalTextField>? {
        return parse(reader)
    }

    fun parse(reader: SimpleJsonReader): Map<String, OptionalTextField>? {

        var optionalField : OptionalTextField?
        var fields: MutableMap<String, OptionalTextField>? = null
        var inputType : InputType

        // Input that is not an array gives null, while an empty array gives an empty map.
        if (reader.optBeginArray()) {
            fields = LinkedHashMap()
        } else {
            return fields
        }

        while (reader.hasNext()) {

            // Reset for each entry so one object's inputType does not carry over into the next.
            inputType = InputType.TEXT
            optionalField = null

            if (reader.optBeginObject()) {
                var profileKey: String? = null
                var label: String? = null
                var hint: String? = null
                var regex: Regex? = null
                var errorMessage: String? = null

                loop@ while (reader.hasNext()) {

                    when (reader.nextName()) {

                        "profileKey" -> {
                            profileKey = reader.optString()
                        }

                        "label" -> {
                            label = reader.optString()
                        }

                        "hint" -> {
                            hint = reader.optString()
                        }

                        "regex" -> {
                            val regexValue = reader.optString()
                            // An invalid pattern throws out of parse, which discards the whole
                            // map, not just this entry.
                            regex = if (regexValue != null) Regex(regexValue) else null
                        }

                        "errorMessage" -> {
                            errorMessage = reader.optString()
                        }

                        "inputType" -> {
                            // A missing value reads as "", which valueOf rejects. Upper-casing
                            // makes the match case-insensitive, so "text" becomes TEXT.
                            val inputTypeValue = reader.optString("")
                            try {
                                inputType = InputType.valueOf(inputTypeValue.uppercase())
                            } catch (illegalArgument: IllegalArgumentException) {
                                // Unknown input types fall back to plain text
                                inputType = InputType.TEXT
                                // The value was already consumed by optString, so this only moves
                                // on to the next name.
                                continue@loop
                            }

                        }

                        else -> {
                            reader.skipValue()
                        }
                    }
                }

                reader.endObject()

                // A field is only kept when every attribute is present
                if (!profileKey.isNullOrEmpty() && !label.isNullOrEmpty() && !hint.isNullOrEmpty()
                        && regex != null && !errorMessage.isNullOrEmpty()) {
                    optionalField = OptionalTextField(profileKey, label, hint, regex, inputType, errorMessage)
                }
            }

            if(optionalField != null) {
                // A repeated profileKey replaces the earlier field's value but keeps the map
                // position of the first occurrence.
                fields.put(optionalField.profileKey, optionalField)
            }
        }

        reader.endArray()

        return fields
    }
}
