package fr.m6.m6replay.feature.rating.domain.usecase

import fr.m6.m6replay.feature.time.api.ClockRepository

import app.config.ConfigStore

import fr.m6.m6replay.common.usecase.NoParamUseCase

import fr.m6.m6replay.feature.rating.domain.helper.AppRatingPreferencesHelper

import app.folder2.Indexed

/**
 * Tells whether the app rating may be asked now, from the rating preferences, the clock, the
 * config (appRatingFrequency, appRatingFreezeInterval) and the cold start count.
 */
class CanShowAppRatingUseCase(
    private val preferencesHelper: AppRatingPreferencesHelper,
    private val clockRepository: ClockRepository,
    private val config: ConfigStore,
    private val coldStartHandler: Indexed,
) : NoParamUseCase<Boolean> {

    /**
     * A frequency of 0 turns the rating off. Otherwise it is asked every appRatingFrequency cold
     * starts (5 gives starts 5, 10, 15; count 0 never qualifies), once appRatingFreezeInterval
     * seconds have passed since the last request.
     */
    override fun execute(): Boolean {
        val ratingFrequency = config.getInt("appRatingFrequency")
        if (ratingFrequency <= 0) {
            return false
        }
        val coldStartCount = coldStartHandler.index
        val freezeIntervalMs = config.getInt("appRatingFreezeInterval") * 1000L
        val isFreezeOver = preferencesHelper.lastRequestTimestamp + freezeIntervalMs < clockRepository.currentTimeMillis()
        return coldStartCount > 0 && coldStartCount % ratingFrequency == 0 && isFreezeOver
    }
}
