/*
 * Wires Toothpick so every LocalMediaRepository injection resolves to the mock repository
 * implementation.
 */
package fr.m6.m6replay.feature.offline.inject

import fr.m6.m6replay.feature.offline.repository.LocalMediaRepository
import fr.m6.m6replay.feature.offline.repository.MockLocalMediaRepository
import toothpick.config.Module

class LocalMediaModule : Module() {
    init {
        // Binds interface to class, so Toothpick constructs the mock.
        bind(LocalMediaRepository::class.java).to(MockLocalMediaRepository::class.java)
    }
}
