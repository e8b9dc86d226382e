package fr.m6.m6replay.feature.rating.domain.usecase

import fr.m6.m6replay.feature.time.api.ClockRepository

import app.config.ConfigStore

import fr.m6.m6replay.common.usecase.NoParamUseCase

import preferences.AppRatingPreferences

import app.folder2.Indexed

/**
 * Supplier built only from injected rating preferences, settings, config and cold-start handler.
 */
class CanShowAppRatingUseCase(
    private val preferencesHelper: AppRatingPreferences,
    private val clockRepository: ClockRepository,
    private val config: ConfigStore,
    private val coldStartHandler: Indexed,
) : NoParamUseCase
