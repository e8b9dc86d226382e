package fr.m6.m6replay.feature.parentalcontrol.usecase

import app.session.SessionSource
import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Function2 taking two String arguments and emitting a single Boolean result through a Single.
 */
class CheckParentalCodeUseCase(
    private val parentalControlServer: ParentalControlServer,
    private val userManager: SessionSource
) : UseCase<String, String, Single<Boolean>> {
}
