/*
 * Reads the "profileParameters" config string and parses it as JSON into a list of
 * ProfileParameter, falling back to an empty list when the key is absent or parsing fails.
 */
package fr.m6.m6replay.feature.fields.usecase

import app.config.ConfigStore
import fr.m6.m6replay.common.usecase.NoParamUseCase
import app.parser.JsonUtils
import app.folder2.ProfileParameter
import app.folder2.ProfileParameterParser

class LoadProfileParametersUseCase(private val config: ConfigStore) :
    NoParamUseCase<List<ProfileParameter>> {

    override fun execute(): List<ProfileParameter> {
        val jsonStringParameters = config.getStringValue("profileParameters")
        val profileParameters =
            jsonStringParameters?.let { value ->
                try {
                    // Any exception while parsing becomes null, so malformed JSON yields an empty
                    // list.
                    ProfileParameterParser.readBody(JsonUtils.newReader(value), null)
                } catch (e: Exception) {
                    null
                }
            }
        return profileParameters ?: emptyList()
    }
}
