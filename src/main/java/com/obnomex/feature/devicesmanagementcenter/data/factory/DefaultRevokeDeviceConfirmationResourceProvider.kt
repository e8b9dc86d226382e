/*
 * Supplies the texts of the revoke-device confirmation from Android string resources, looking each
 * one up again on every access instead of caching it. The description fills its placeholder with
 * the app display name. The success and error messages take the device name as their format
 * argument, so one resource serves any device. Every other value is a plain lookup.
 */
package com.obnomex.feature.devicesmanagementcenter.data.factory

import android.content.Context
import fr.evradex.app.R
import revokedevice.RevokeDeviceConfirmationTextProvider

class DefaultRevokeDeviceConfirmationResourceProvider(
    private val context: Context
) : RevokeDeviceConfirmationTextProvider {

    override val title: String
        get() = context.getString(R.string.devicesManagementCenter_revokeDeviceConfirmation_title)

    override val description: String
        get() = context.getString(
            R.string.devicesManagementCenter_revokeDeviceConfirmation_description,
            context.getString(R.string.all_appDisplayName)
        )

    override val subtitle: String
        get() = context.getString(R.string.devicesManagementCenter_revokeDeviceConfirmation_subtitle)

    override val confirmButtonLabel: String
        get() = context.getString(R.string.devicesManagementCenter_revokeDeviceConfirmationButton_action)

    override val cancelButtonLabel: String
        get() = context.getString(R.string.all_cancel)

    override fun getSuccessMessage(deviceName: String): String =
        context.getString(R.string.devicesManagementCenter_revokeDeviceSuccess_message, deviceName)

    override fun getErrorMessage(deviceName: String): String =
        context.getString(R.string.devicesManagementCenter_revokeDeviceError_message, deviceName)
}
