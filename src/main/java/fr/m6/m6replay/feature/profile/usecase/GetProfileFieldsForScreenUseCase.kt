/*
 * Produces the fields of one profile screen by loading every profile field through
 * GetAllProfileFieldsUseCase, then filtering them with GetProfileFieldsForScreenUseCaseExecute1.
 */
package fr.m6.m6replay.feature.profile.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen

import io.reactivex.Single

class GetProfileFieldsForScreenUseCase(val getAllProfileFieldsUseCase: GetAllProfileFieldsUseCase) : UseCase<ProfileScreen, Single<List<Field>>> {
    override fun execute(screen: ProfileScreen): Single<List<Field>> =
            getAllProfileFieldsUseCase
                    .execute()
                    .map(GetProfileFieldsForScreenUseCaseExecute1(screen))
}
