package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Use case checking if user has access to Premium content: the home layout the user gets is not
 * the landing or offers frontspace.
 */
class HasContentAccessUseCase(private val getLayoutUseCase: GetLayoutUseCase) : NoParamUseCase<Single<Boolean>> {

    /**
     * False only for the frontspace entities "landing" and "offers". A layout error, including
     * being offline, reaches the subscriber as an error.
     */
    override fun execute(): Single<Boolean> =
        getLayoutUseCase.execute(GetLayoutUseCase.Param("main", "alias", "home"))
            .map { layout ->
                !(layout.entity.type == "frontspace" && (layout.entity.id == "landing" || layout.entity.id == "offers"))
            }
}
