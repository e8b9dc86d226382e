/*
 * Declares a mapper whose constructor takes DecodeTcStringUseCase, GetDefaultDeviceConsentUseCase,
 * DeviceConsentStore, GetConsentDetailsFromPurposeIdsUseCase and FilterDeviceConsentUseCase; only
 * deviceConsentManager is kept as a property, while the other four are plain parameters reachable
 * only during construction.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.domain.mapper

import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase
import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase
import app.consent.device.DeviceConsentStore
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.GetConsentDetailsFromPurposeIdsUseCase

internal class TcfConsentToDeviceConsentMapper(
        decodeTcStringUseCase: DecodeTcStringUseCase,
        defaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase,
        private val deviceConsentManager: DeviceConsentStore,
        getConsentDetailsFromPurposeIdsUseCase: GetConsentDetailsFromPurposeIdsUseCase,
        filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
) {

}
