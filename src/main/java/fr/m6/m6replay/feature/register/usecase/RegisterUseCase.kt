package fr.m6.m6replay.feature.register.usecase

import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.model.Profile

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.manager.AppManager

/**
 * Collaborators are public so the function classes in this package can reach them through the use
 * case.
 */
class RegisterUseCase(
        val gigyaManager: GigyaManager,
        val config: Config,
        val appManager: AppManager
) : UseCase {

    /**
     * Input for one registration attempt.
     */
    data class Param(
            val email: String,
            val password: String,
            val profile: Profile
    )
}
