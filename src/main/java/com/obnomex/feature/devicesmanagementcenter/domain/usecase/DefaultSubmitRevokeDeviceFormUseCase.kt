package com.obnomex.feature.devicesmanagementcenter.domain.usecase

import form.validation.SubmitRevokeDeviceFormUseCase
import form.validation.ValidationResult
import g10.h_2
import repository.DeviceRevokeRepository
import tagging.DevicesRepository

class DefaultSubmitRevokeDeviceFormUseCase(
    private val devicesRepository: DeviceRevokeRepository,
    private val taggingPlan: DevicesRepository,
) : SubmitRevokeDeviceFormUseCase {

    /**
     * The result is a ValidationResult: Valid is handed to h, and l wraps the value it receives in
     * Failure.
     */
    override fun invoke(deviceId: String): h_2<ValidationResult> {
        // devicesRepository holds the revoke repository, while taggingPlan, though typed
        // DevicesRepository, is used only to send tagging events.
        return devicesRepository.revokeDevice(deviceId)
            .p {
                taggingPlan.sendTaggingPlanRemoveDeviceSubmit(DevicesRepository.Status.SUCCESS)
            }
            .n {
                taggingPlan.sendTaggingPlanRemoveDeviceSubmit(DevicesRepository.Status.SUCCESS)
            }
            .o {
                // Only this callback reports ERROR; the two before it both report SUCCESS.
                taggingPlan.sendTaggingPlanRemoveDeviceSubmit(DevicesRepository.Status.ERROR)
            }
            .h(h_2.i(ValidationResult.Valid))
            .l { ValidationResult.Failure(it) }
    }
}
