/*
 * Configures Toothpick injection so requests for the local program list resource manager receive
 * the Android implementation.
 */
package fr.m6.m6replay.feature.offline.inject

import fr.m6.m6replay.feature.offline.programs.resource.AndroidLocalProgramListResourceManager
import fr.m6.m6replay.feature.offline.programs.resource.LocalProgramListResourceManager
import toothpick.config.Module

class LocalMediaMobileModule : Module() {
    /**
     * Bindings are registered when the module is constructed, before installation.
     */
    init {
        bind(LocalProgramListResourceManager::class.java)
            .to(AndroidLocalProgramListResourceManager::class.java)
    }
}
