package fr.m6.m6replay.feature.replay.usecase

import functional.Supplier

/**
 * Supplier passed to RefreshClipTimecodesIfNeededUseCase as a constructor dependency.
 */
class RefreshClipTimecodesUseCase
    : Supplier
