package fr.m6.m6replay.feature.tcf.inject

import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.TcfErrorManagementMode
import toothpick.config.Module

class TcfFlowModule(bypass: Boolean) : Module() {

    init {
        // Errors in the TCF flow are either bypassed or handled
        bind(TcfErrorManagementMode::class.java)
            .toInstance(if (bypass) TcfErrorManagementMode.BYPASS else TcfErrorManagementMode.HANDLE)

        // One TcfStateManager per scope this module is installed in, so every injection point
        // shares its state.
        bind(TcfStateManager::class.java)
            .singleton()
    }
}
