/*
 * Loads the main layout by alias home and emits false when it resolves to a frontspace entity with
 * id landing or offers; any other type or id gives true.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase

import io.reactivex.Single

class HasContentAccessUseCase(val getLayoutUseCase: GetLayoutUseCase) : NoParamUseCase<Single<Boolean>> {

    /**
     * A layout loading error yields true, so a failed check never emits false.
     */
    override fun execute() =
            getLayoutUseCase.execute(GetLayoutUseCase.Param("main", "alias", "home"))
                    .map{layout -> (layout.entity.type != "frontspace" || layout.entity.id != "landing")
                                && (layout.entity.type != "frontspace" || layout.entity.id != "offers")
                    }
                    .onErrorReturn { true }
}
