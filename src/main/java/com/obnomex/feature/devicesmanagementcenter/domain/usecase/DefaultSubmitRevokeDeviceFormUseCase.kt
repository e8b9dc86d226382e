/*
 * Revokes a device through the repository and reports the outcome to the tagging plan, returning
 * the result as a ValidationResult stream. The tagging calls are side effects on the revoke
 * stream, so nothing is revoked or tagged until the returned Maybe is subscribed to.
 */
package com.obnomex.feature.devicesmanagementcenter.domain.usecase

import form.validation.FormProgressState
import form.validation.ValidationResult
import io.reactivex.rxjava3.core.Maybe
import repository.DeviceRevokeRepository
import tagging.DevicesRepository

class DefaultSubmitRevokeDeviceFormUseCase(
    private val devicesRepository: DeviceRevokeRepository,
    val taggingPlan: DevicesRepository,
) : FormProgressState {

    /**
     * The result is a ValidationResult: Valid is handed to andThen, and onErrorReturn turns the error it receives
     * into an Error with its message.
     */
    override fun invoke(deviceId: String): Maybe<ValidationResult> {
        return devicesRepository.revokeDevice(deviceId)
            .doOnSubscribe {
                // Runs at subscription time, before the revoke call has produced any result.
                taggingPlan.sendTaggingPlanRemoveDeviceSubmit(DevicesRepository.Status.SUCCESS)
            }
            .doOnComplete {
                taggingPlan.sendTaggingPlanRemoveDeviceSubmit(DevicesRepository.Status.SUCCESS)
            }
            .doOnError {
                // This runs before onErrorReturn, so the error status is tagged even though the
                // caller receives an Error value instead of a failure.
                taggingPlan.sendTaggingPlanRemoveDeviceSubmit(DevicesRepository.Status.ERROR)
            }
            .andThen(Maybe.just<ValidationResult>(ValidationResult.Valid))
            .onErrorReturn { ValidationResult.Error(it.localizedMessage) }
    }
}
