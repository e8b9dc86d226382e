package fr.m6.m6replay.feature.bellavio.data.model

/**
 * [BellaVioState] telling that auto-pairing is not ready yet.
 */
object BellaVioNotReady : BellaVioState()
