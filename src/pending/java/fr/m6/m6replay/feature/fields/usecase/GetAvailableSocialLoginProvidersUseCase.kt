/*
 * Builds the set of social login providers from the "socialLoginProviders" config array; in
 * Register mode the entries listed in "socialLoginProvidersRegisterBlacklist" are removed first,
 * and a missing array counts as empty.
 */
package fr.m6.m6replay.feature.fields.usecase

import com.sollevia.gigya.SocialProvider as SocialProvider2
import app.config.ConfigStore
import fr.m6.m6replay.common.usecase.UseCase
import json.jsonArrayToSet
import java.util.Locale

class GetAvailableSocialLoginProvidersUseCase(
    private val config: ConfigStore
) : UseCase<GetAvailableSocialLoginProvidersUseCase.Mode, Set<SocialProvider2>> {

    sealed class Mode {
        object Login : Mode()
        object Register : Mode()
    }

    override fun execute(mode: Mode): Set<SocialProvider2> {
        // The blacklist is removed from the raw configuration values, before they are upper-cased
        val providerValues = when (mode) {
            Mode.Login -> config.getJsonArray("socialLoginProviders")
                ?.jsonArrayToSet() ?: emptySet()
            Mode.Register -> {
                val availableValues = config.getJsonArray("socialLoginProviders")
                    ?.jsonArrayToSet() ?: emptySet()
                val blacklistValues = config.getJsonArray("socialLoginProvidersRegisterBlacklist")
                    ?.jsonArrayToSet() ?: emptySet()
                // The match is exact, so a blacklist entry "abc" does not remove "ABC".
                availableValues.minus(blacklistValues)
            }
        }
        // valueOf throws IllegalArgumentException for a value naming no constant; the
        // LinkedHashSet keeps the input order.
        return providerValues.mapTo(LinkedHashSet()) { providerValue ->
            SocialProvider2.valueOf(providerValue.uppercase(Locale.ROOT))
        }
    }
}
