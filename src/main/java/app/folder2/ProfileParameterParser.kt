/*
 * Parses a JSON array of profile parameter objects into ProfileParameter values. readBody walks
 * the array with the reader's opt calls and gathers each object's fields into locals. It builds
 * one data object for each entry that has both a title and a message. Unknown keys are skipped.
 */
package app.folder2

import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.parser.SimpleJsonReader
import java.io.IOException

/**
 * Transforms from a JSON stream to a list of [ProfileParameter]s.
 */
object ProfileParameterParser : app.parser.JsonAdapter<List<ProfileParameter>?>() {

    /**
     * Transforms from a JSON stream to a list of [ProfileParameter]s.
     * @param reader the source JSON reader
     * @return the list of [ProfileParameter]s
     */
    @Throws(IOException::class)
    override fun readBody(reader: fr.m6.m6replay.parser.SimpleJsonReader, response: HttpResponse?): List<ProfileParameter>? = with(reader) {
        // Stays null unless optBeginArray reports an array, so a body that is not an array gives
        // null while an empty array gives an empty list.
        var profileParameters: MutableList<ProfileParameter>? = null

        if (optBeginArray()) {
            profileParameters = ArrayList()

            while (hasNext()) {
                var profileParameter: ProfileParameter? = null

                // An element for which optBeginObject returns false leaves profileParameter null,
                // so nothing is added for it.
                if (optBeginObject()) {
                    var title: String? = null
                    var message: String? = null
                    var updatePath: String? = null
                    var createPath: String? = null
                    var path: String? = null
                    // Boolean keys that are absent keep false; string fields that are absent stay
                    // null.
                    var invertInRegister = false
                    var defaultValue = false
                    var shouldShowInRegister = false
                    var isMandatory = false

                    while (hasNext()) {
                        when (nextName()) {
                            "title" -> title = optString()

                            "message" -> message = optString()

                            "invertInRegister" -> invertInRegister = optBoolean()

                            "defaultValue" -> defaultValue = optBoolean()

                            "shouldShowInRegister" -> shouldShowInRegister = optBoolean()

                            "path" -> path = optString()

                            "updatePath" -> updatePath = optString()

                            "createPath" -> createPath = optString()

                            "isMandatory" -> isMandatory = optBoolean(false)

                            else -> skipValue()
                        }
                    }

                    endObject()

                    // Example: {"title":"A","message":""} is dropped because the message is empty,
                    // while null path, updatePath and createPath are allowed.
                    if (!title.isNullOrEmpty() && !message.isNullOrEmpty()) {
                        profileParameter = ProfileParameter(title, message, invertInRegister, defaultValue, path, updatePath, createPath, shouldShowInRegister, isMandatory)
                    }
                }
                profileParameter?.let { profileParameters.add(it) }
            }

            endArray()
        }

        profileParameters
    }
}
