/*
 * Turns the observed consent state from ConsentStorage into a TaskResult. The state is flatMapped
 * through DeviceConsentFlatMapper, errors are recovered by ConsentErrorResumer, and the outcome is
 * mapped through ConsentResults.TO_RESULT and then flatMapped through ConsentSingles.TO_SINGLE.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import ah.ConsentStorage
import an.Task
import an.TaskResult
import ch.ConsentConfigProvider
import fk.DeviceConsentFlatMapper
import fr.m6.m6replay.feature.consent.common.usecase.GetDefaultDeviceConsentUseCase
import hb.ConsentResults
import hb.ConsentSingles
import io.reactivex.rxjava3.core.Single
import xk.ConsentErrorResumer

class ConsentTask(
        private val deviceConsentStateProvider: ConsentStorage,
        private val deviceConsentManagerProducer: ConsentConfigProvider,
        private val defaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase
) : Task {
    override fun execute(): Single<TaskResult> {
        return deviceConsentStateProvider
                .observeState()
                .flatMap(DeviceConsentFlatMapper(this))
                .onErrorResumeNext(ConsentErrorResumer(this))
                .map(ConsentResults.TO_RESULT)
                .flatMap(ConsentSingles.TO_SINGLE)
    }
}
