package fr.m6.m6replay.feature.tcf.inject

import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.TcfErrorManagementMode
import fr.m6.m6replay.feature.tcf.resourcemanager.AndroidDefaultTcfResourceManager
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager
import app.functions2.ScreenAction
import toothpick.config.Module

class TcfFlowModule(bypass: Boolean) : Module() {

    init {
        // Errors in the TCF flow are either bypassed or handled
        bind(TcfErrorManagementMode::class.java)
            .toInstance(if (bypass) TcfErrorManagementMode.BYPASS else TcfErrorManagementMode.HANDLE)
        // The same choice for the state manager that takes it as a ScreenAction.
        bind(ScreenAction::class.java)
            .toInstance(if (bypass) ScreenAction.BYPASS else ScreenAction.HANDLE)

        // Texts of the main TCF screen.
        bind(TcfResourceManager::class.java)
            .to(AndroidDefaultTcfResourceManager::class.java)

        // One TcfStateManager per scope this module is installed in, so every injection point
        // shares its state.
        bind(TcfStateManager::class.java)
            .singleton()
    }
}
