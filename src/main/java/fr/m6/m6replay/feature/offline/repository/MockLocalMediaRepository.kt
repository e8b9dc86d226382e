package fr.m6.m6replay.feature.offline.repository

/**
 * The LocalMediaRepository that LocalMediaModule binds: it takes no dependency, and its factory
 * builds a new one on each request.
 */
class MockLocalMediaRepository : LocalMediaRepository
