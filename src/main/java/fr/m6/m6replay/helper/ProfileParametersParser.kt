/*
 * Turns a JSON array of objects into a list of ProfileParameter values by streaming through a
 * SimpleJsonReader. The response-based parse ignores the HTTP response and delegates to the
 * reader-only parse. That parse walks the array once, reads the known keys of each object and
 * skips any other key. Objects without a non-empty title and message are dropped.
 */
package fr.m6.m6replay.helper

import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader
import java.io.IOException

/**
 * Parser for profile parameters using [AbstractJsonPullParser].
 */
object ProfileParametersParser: AbstractJsonPullParser<List<ProfileParameter>?>() {

    @Throws(IOException::class)
    override fun parse(reader: SimpleJsonReader, response: HttpResponse): List<ProfileParameter>? = parse(reader)

    /**
     * Parses a json string into a list of [ProfileParameter].
     *
     * @param reader the json reader to parse
     * @throws IOException
     * @return the list of [ProfileParameter]
     */
    @Throws(IOException::class)
    fun parse(reader: SimpleJsonReader): List<ProfileParameter>? {
        // Remains null unless optBeginArray succeeds, while an empty array yields an empty list.
        var parameters: MutableList<ProfileParameter>? = null
        if (reader.optBeginArray()) {
            parameters = ArrayList()
            while (reader.hasNext()) {
                var parameter: ProfileParameter? = null
                // When optBeginObject returns false, parameter stays null, so that entry adds
                // nothing to the list.
                if (reader.optBeginObject()) {
                    var title: String? = null
                    var message: String? = null
                    // These booleans stay false when their key is absent.
                    var defaultValue = false
                    var path: String? = null
                    var updatePath: String? = null
                    var createPath: String? = null
                    var shouldShowInRegister = false
                    var isMandatory = false
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "title" -> title = reader.optString()
                            "message" -> message = reader.optString()
                            "defaultValue" -> defaultValue = reader.optBoolean()
                            "shouldShowInRegister" -> shouldShowInRegister = reader.optBoolean()
                            "path" -> path = reader.optString()
                            "isMandatory" -> isMandatory = reader.optBoolean(false)
                            "updatePath" -> updatePath = reader.optString()
                            "createPath" -> createPath = reader.optString()
                            else -> reader.skipValue()
                        }
                    }
                    // The object is closed before the validity check, so the reader reaches the
                    // next element even when this entry is discarded.
                    reader.endObject()
                    // Both title and message must be present and non-empty, so an object with only
                    // a title is discarded.
                    if (!title.isNullOrEmpty() && !message.isNullOrEmpty()) {
                        parameter = ProfileParameter(title!!, message!!, defaultValue, path, updatePath,
                            createPath, shouldShowInRegister, isMandatory)
                    }
                }
                if (parameter != null) {
                    parameters.add(parameter)
                }
            }
            reader.endArray()
        }
        return parameters
    }
}
