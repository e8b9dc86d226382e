package account3

import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.helper.optionalfield.OptionalTextField
import fr.m6.m6replay.parser.SimpleJsonReader
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The class AdditionalFieldsParser reads the additional account fields of the remote config.
 * The value is an array of objects with the following entries:
 *
 * profileKey - the key under which the field is stored in the returned map
 * hint - the hint text of the field
 * label - the label of the field
 * regex - regular expression (regex), which must be matched by the users input
 * inputType - the name of an OptionalTextField.InputType, TEXT if missing or unknown
 * errorMessage - The error message which appears in case of a wrong input
 *
 * Entries in which profileKey, label, hint, regex or errorMessage is missing or empty are skipped.
 */
object AdditionalFieldsParser : JsonAdapter<Map<String, OptionalTextField>?>() {

    override fun readBody(reader: SimpleJsonReader,
                          response: HttpResponse?): Map<String, OptionalTextField>? {
        // Returns null if the value is not an array
        var fields: LinkedHashMap<String, OptionalTextField>? = null
        if (reader.optBeginArray()) {
            // LinkedHashMap keeps entries in array order. A repeated profileKey replaces the
            // earlier value but keeps the earlier position.
            fields = LinkedHashMap<String, OptionalTextField>()
            while (reader.hasNext()) {
                // the values of a single entry within the array
                var hint : String? = null
                var label : String? = null
                var profileKey : String? = null
                var regex : Regex? = null
                // Stays TEXT when the entry has no inputType.
                var inputType : OptionalTextField.InputType = OptionalTextField.InputType.TEXT
                var errorMessage : String? = null
                // Stays null for entries that fail the checks below, so they are skipped.
                var next : OptionalTextField? = null

                if (reader.optBeginObject()) {
                    while(reader.hasNext()) {
                        val name = reader.nextName()
                        when(name) {
                            "hint"          -> hint = reader.optString()
                            "label"         -> label = reader.optString()
                            "profileKey"    -> profileKey = reader.optString()
                            "regex"         -> {
                                val regexString = reader.optString()
                                // An invalid pattern throws here, which aborts the whole parse
                                // rather than skipping just this entry.
                                regex = if (regexString != null) Regex(regexString) else null
                            }
                            "inputType"     -> {
                                // A missing value becomes "", which valueOf rejects, so it falls
                                // back to TEXT.
                                val inputTypeString = reader.optString("")
                                try {
                                    // Locale.ROOT makes "text" become "TEXT" whatever the device
                                    // locale is.
                                    val inputTypeUppercase = inputTypeString.uppercase(Locale.ROOT)
                                    inputType = OptionalTextField.InputType.valueOf(
                                        inputTypeUppercase)
                                } catch (e: IllegalArgumentException) {
                                    // An unknown inputType falls back to TEXT
                                    inputType = OptionalTextField.InputType.TEXT
                                }
                            }
                            "errorMessage"  -> errorMessage = reader.optString()
                            else            -> reader.skipValue()
                        }
                    } // while(reader.hasNext())
                    // Closes this entry's object so that the next hasNext sees the following array
                    // element.
                    reader.endObject()

                    // All of profileKey, label, hint, regex and errorMessage must be present and
                    // non-empty, otherwise the entry is dropped.
                    if (! profileKey.isNullOrEmpty() &&
                        ! label.isNullOrEmpty() &&
                        ! hint.isNullOrEmpty() &&
                        regex != null) {
                        if (! errorMessage.isNullOrEmpty()) {
                            next = OptionalTextField(profileKey, label, hint, regex, inputType,
                                errorMessage)
                        }
                    }
                } // single entry within the array
                // With duplicate profileKeys, the last valid entry wins.
                next?.let { fields[it.profileKey] = it}
            } // read all entries
            reader.endArray()
        }

        return fields
    }
}
