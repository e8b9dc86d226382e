package fr.m6.m6replay.feature.parentalcontrol.usecase

import app.session.SessionSource
import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer
import fr.m6.m6replay.feature.parentalcontrol.data.model.ParentalControl
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Supplies one ParentalControl as a Single, using the parental control server and session source.
 */
class GetParentalControlUseCase(
    private val parentalControlServer: ParentalControlServer,
    private val userManager: SessionSource
) : NoParamUseCase<Single<ParentalControl>> {
}
