package fr.m6.m6replay.feature.splash.domain.usecase.tasks

/**
 * Marker interface
 */
interface UpdaterDeferredCheckedTask
