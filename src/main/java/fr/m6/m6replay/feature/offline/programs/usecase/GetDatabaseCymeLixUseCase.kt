/*
 * Wraps a StorageDatabase, whose allEntries LocalProgramListViewModel reads to build its list.
 */
package fr.m6.m6replay.feature.offline.programs.usecase

import storage.StorageDatabase

class GetDatabaseCymeLixUseCase(val downloadApi: StorageDatabase)
