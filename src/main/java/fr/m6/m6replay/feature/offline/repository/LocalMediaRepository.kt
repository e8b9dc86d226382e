package fr.m6.m6replay.feature.offline.repository

/**
 * Source of the media stored on the device, injected into the local media use cases. Bound by
 * LocalMediaModule; no caller reads a member of it yet.
 */
interface LocalMediaRepository
