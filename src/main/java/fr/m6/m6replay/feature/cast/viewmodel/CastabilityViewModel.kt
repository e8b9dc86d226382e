package fr.m6.m6replay.feature.cast.viewmodel

import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesIfNeededUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.provider.EpgProvider
import io.reactivex.rxjava3.core.Single

/**
 * Backs CastabilityDialog (a service's live) and ReplayCastDialog (a replay media): what they
 * load before casting, and whether it can be cast.
 */
class CastabilityViewModel(
    private val liveCastabilityUseCase: LiveCastabilityUseCase,
    @JvmField val getReplayCastabilityErrorTypeUseCase: ReplayCastabilityUseCase,
    @JvmField val getMediaFromIdUseCase: GetMediaFromIdUseCase,
    /**
     * Refreshes the clip timecodes that a replay cast starts from.
     */
    @JvmField val prepareCastUseCase: RefreshClipTimecodesIfNeededUseCase
) : ViewModel() {

    /**
     * The programme on air on this service now, from the cached guide when it has one. A failed
     * request (no programme) ends the Single with a NullPointerException.
     */
    fun getLiveScheduledTvProgram(service: Service): Single<TvProgram> =
        Single.fromCallable { EpgProvider.getCurrentTvProgram(service, true) }

    fun checkLiveCastability(tvProgram: TvProgram): Single<LiveCastabilityErrorType> =
        liveCastabilityUseCase.execute(tvProgram)
}
