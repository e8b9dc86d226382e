/*
 * Turns the configured social login provider names into SocialProvider values; for registration it
 * first removes the names in the register blacklist, and a missing config key counts as an empty
 * list.
 */
package fr.m6.m6replay.feature.profile.usecase

import com.sollevia.gigya.SocialProvider
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.util.toStringSet
import java.util.Locale

class GetAvailableSocialLoginProvidersUseCase(
        private val config: Config
) : UseCase<GetAvailableSocialLoginProvidersUseCase.Param, Set<SocialProvider>> {

    override fun execute(param: Param): Set<SocialProvider> {
        val availableLoginProviders: Set<String> = when (param) {
            is Param.Login -> getLoginSet()
            is Param.Register -> getLoginSet() - (config.tryJSONArray("socialLoginProvidersRegisterBlacklist")?.toStringSet() ?: emptySet())
        }

        // Names are uppercased with Locale.ROOT before valueOf, so "facebook" is looked up as
        // FACEBOOK; a name with no matching constant makes valueOf throw. LinkedHashSet keeps the
        // config order.
        return availableLoginProviders.mapTo(LinkedHashSet<SocialProvider>()) { SocialProvider.valueOf(it.uppercase(Locale.ROOT)) }
    }

    fun getLoginSet(): Set<String> {
        return config.tryJSONArray("socialLoginProviders")?.toStringSet() ?: emptySet()
    }


    sealed class Param {
        object Register : Param()

        object Login : Param()
    }
}
