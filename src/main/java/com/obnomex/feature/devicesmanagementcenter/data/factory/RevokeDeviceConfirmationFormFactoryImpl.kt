/*
 * Builds the one-step confirmation form for revoking a device, taking every visible text from the
 * injected text provider. The step holds a title, two dropdown items carrying the subtitle and the
 * description, and a horizontal pair of buttons. Confirming yields a RevokeDevice submission that
 * carries the device id and the already formatted success and error messages. Cancelling just
 * quits.
 */
package com.obnomex.feature.devicesmanagementcenter.data.factory

import com.obnomex.component.layout.model.Target
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.FormBuilder
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.model.FormItemGroupOrientation
import app.form2.buttonGroup
import revokedevice.RevokeDeviceConfirmationFormApi
import revokedevice.RevokeDeviceConfirmationTextProvider

class RevokeDeviceConfirmationFormFactoryImpl(
    private val resourceProvider: RevokeDeviceConfirmationTextProvider
) : RevokeDeviceConfirmationFormApi {

    /**
     * Callers see FormDslErrorException declared here; when this runs inside the form repository's
     * Single.fromCallable, such an exception becomes that Single's error.
     */
    @Throws(FormDslErrorException::class)
    override fun createForm(
        deviceId: String,
        deviceName: String,
        originalTarget: Target?
    ): Form {
        val formBuilder = FormBuilder()
        formBuilder.addStep {
            setTitle(resourceProvider.title)

            addDropdown {
                title = resourceProvider.subtitle
            }

            addDropdown {
                title = resourceProvider.description
            }

            buttonGroup {
                orientation = FormItemGroupOrientation.HORIZONTAL

                addButton {
                    text = resourceProvider.confirmButtonLabel
                    // After the revoke, navigation goes back to originalTarget when one was passed
                    // and quits otherwise; a null target gives NavigationAction.Quit.
                    action = SubmissionAction.RevokeDevice(
                        originalTarget?.let { NavigationAction.NavigateToTarget(it) }
                            ?: NavigationAction.Quit,
                        resourceProvider.getErrorMessage(deviceName),
                        resourceProvider.getSuccessMessage(deviceName),
                        deviceId
                    )
                }

                addButton {
                    text = resourceProvider.cancelButtonLabel
                    style = FormButtonStyle.SECONDARY
                    action = NavigationAction.Quit
                }
            }
        }
        return formBuilder.build()
    }
}
