/*
 * Reads the profileParameters config entry and parses it as JSON into a list of ProfileParameter.
 */
package fr.m6.m6replay.feature.profile.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.helper.ProfileParameter
import fr.m6.m6replay.helper.ProfileParametersParser
import fr.m6.m6replay.parser.SimpleJsonReaderFactory

class LoadProfileParametersUseCase(val config: Config) : NoParamUseCase<List<ProfileParameter>> {
    override fun execute(): List<ProfileParameter> {
        // A missing entry, or any exception thrown while reading or parsing it, yields an empty
        // list instead of an error.
        return config.tryGet("profileParameters")?.let { parameters ->
            try {
                val reader = SimpleJsonReaderFactory.createFromString(parameters)
                ProfileParametersParser.parse(reader)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()
    }
}
