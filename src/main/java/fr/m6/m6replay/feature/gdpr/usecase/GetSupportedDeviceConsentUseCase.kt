/*
 * Turns the device_consent string array resource into ConsentDetails.Type values, keeping the
 * resource order and any duplicates.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import android.content.Context

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.evradex.app.R

/**
 * Use case to access to the device consent supported by the application.
 */
class GetSupportedDeviceConsentUseCase(private val context: Context) : NoParamUseCase<List<ConsentDetails.Type>> {
    override fun execute(): List<ConsentDetails.Type> =
            context.resources.getStringArray(R.array.device_consent).map {
                // Each entry must exactly equal some type's value. A single unknown entry throws
                // and fails the whole list.
                enumValues<ConsentDetails.Type>().find { type ->
                    type.value == it
                } ?: throw IllegalArgumentException("unknown consent type: $it")
            }
}
