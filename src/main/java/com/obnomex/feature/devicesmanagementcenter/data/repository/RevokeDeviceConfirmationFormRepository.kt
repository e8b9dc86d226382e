/*
 * Serves the revoke-device confirmation form by reading the device id, device name and optional
 * return target from a Bundle. A missing id or name fails the Single at once with
 * IllegalArgumentException.
 */
package com.obnomex.feature.devicesmanagementcenter.data.repository

import android.os.Bundle
import com.obnomex.component.layout.model.Target
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single
import revokedevice.RevokeDeviceConfirmationFormApi

class RevokeDeviceConfirmationFormRepository(
    private val formFactory: RevokeDeviceConfirmationFormApi
) : FormRepository {

    override fun getForm(param: Any?): Single<Form> {
        // A null param or one that is not a Bundle leaves every value null, so the id check fails
        // first.
        val args = param as? Bundle
        val deviceId = args?.getString("ARGS_DEVICE_ID")
        val deviceName = args?.getString("ARGS_DEVICE_NAME")
        val originalTarget = args?.getParcelable<Target>("ARGS_ORIGINAL_TARGET")

        if (deviceId == null) {
            return Single.error(IllegalArgumentException("device id is mandatory"))
        }

        if (deviceName == null) {
            return Single.error(IllegalArgumentException("device name is mandatory"))
        }

        // The form is built lazily on subscription
        return Single.fromCallable {
            formFactory.createForm(deviceId, deviceName, originalTarget)
        }
    }
}
