package fr.m6.m6replay.feature.bellavio.data.model

/**
 * Represents the auto-pairing state.
 */
sealed class BellaVioState
