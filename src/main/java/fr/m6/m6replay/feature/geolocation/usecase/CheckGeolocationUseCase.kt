/*
 * Completes when the area check passes; if the check on cached data fails, it forces a geolocation
 * fetch, reruns the same check, and errors with SecurityException if access is still denied.
 */
package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

class CheckGeolocationUseCase(
    private val getGeolocationUseCase: GetGeolocationUseCase,
    val canAccessAreasUseCase: CanAccessAreasUseCase
) : UseCase<CanAccessAreasUseCase.Param, Completable> {
    override fun execute(param: CanAccessAreasUseCase.Param): Completable {
        return if (!canAccessAreasUseCase.execute(param)) {
            // The second check ignores the emitted geoloc and reads the cache again.
            getGeolocationUseCase.execute(true).flatMapCompletable { geoloc ->
                if (canAccessAreasUseCase.execute(param)) {
                    Completable.complete()
                } else {
                    Completable.error(SecurityException("Access is not allowed from the current area"))
                }
            }
        } else Completable.complete()
    }
}
