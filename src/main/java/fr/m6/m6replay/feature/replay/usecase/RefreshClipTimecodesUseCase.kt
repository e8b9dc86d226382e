package fr.m6.m6replay.feature.replay.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplier passed to RefreshClipTimecodesIfNeededUseCase as a constructor dependency.
 */
class RefreshClipTimecodesUseCase
    : NoParamUseCase
