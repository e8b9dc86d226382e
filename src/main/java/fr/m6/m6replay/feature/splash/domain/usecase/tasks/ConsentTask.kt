package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import ah.ConsentStorage
import an.Task
import an.TaskResult
import ch.ConsentConfigProvider
import fk.DeviceConsentFlatMapper
import fr.m6.m6replay.feature.consent.common.usecase.GetDefaultDeviceConsentUseCase
import hb.ConsentResults
import hb.ConsentSingles
import lt.s_2
import xk.ConsentErrorResumer

class ConsentTask(
        private val deviceConsentStateProvider: ConsentStorage,
        private val deviceConsentManagerProducer: ConsentConfigProvider,
        private val defaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase
) : Task {
    override fun execute(): s_2<TaskResult> {
        // DeviceConsentFlatMapper and ConsentErrorResumer both receive this task. The chain starts
        // from the stored consent state and ends with ConsentSingles.TO_SINGLE.
        return deviceConsentStateProvider
                .observeState()
                .s(DeviceConsentFlatMapper(this))
                .k(ConsentErrorResumer(this))
                .q(ConsentResults.TO_RESULT)
                .s(ConsentSingles.TO_SINGLE)
    }
}
