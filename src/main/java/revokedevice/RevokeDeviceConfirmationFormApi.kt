package revokedevice

import com.obnomex.component.layout.model.Target
import com.obnomex.feature.form.domain.model.Form

/**
 * Builds the form that asks to confirm revoking one device; confirming goes on to
 * [originalTarget] when one is given.
 */
interface RevokeDeviceConfirmationFormApi {
    fun createForm(deviceId: String, deviceName: String, originalTarget: Target?): Form
}
