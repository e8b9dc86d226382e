/*
 * Combines caller-supplied value fields with the fields of one profile screen. It loads the
 * screen's fields, then maps them with GetCombinedProfileFieldsByScreenUseCaseExecute1, which uses
 * gigyaManager to make scratch profiles for copying values.
 */
package fr.m6.m6replay.feature.profile.usecase

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.ValueField
import io.reactivex.Single

class GetCombinedProfileFieldsByScreenUseCase(val getProfileFieldsForScreenUseCase: GetProfileFieldsForScreenUseCase,
                                              val gigyaManager: GigyaManager) : UseCase<GetCombinedProfileFieldsByScreenUseCase.Params, Single<GetCombinedProfileFieldsByScreenUseCase.Result>> {

    data class Params(val fields: List<ValueField<*>>, val screen: ProfileScreen)

    /**
     * displayedFields is the screen's own list, with matched values written into its fields in
     * place. additionalFields holds the supplied fields that found no match, or all of them when
     * either list is empty.
     */
    data class Result(val displayedFields: List<Field>, val additionalFields: List<ValueField<*>>)

    /**
     * Loads the screen's fields, then copies the given values into them.
     */
    override fun execute(param: Params): Single<Result> =
            getProfileFieldsForScreenUseCase.execute(param.screen)
                    .map(GetCombinedProfileFieldsByScreenUseCaseExecute1(this, param))
}
