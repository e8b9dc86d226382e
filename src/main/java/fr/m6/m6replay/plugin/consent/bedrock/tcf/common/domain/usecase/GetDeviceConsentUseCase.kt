/*
 * Reads a device's stored consent, passes it through the device consent update, and then publishes
 * it to the shared DeviceConsentStore. The whole chain is a single Single.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import com.obnomex.feature.consent.device.domain.usecase.DefaultUpdateDeviceConsentUseCase
import consent4.DeviceConsent
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.InitialTcfStateFactory
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase
import io.reactivex.rxjava3.core.Single
import app.consent.shared.FormRepository
import app.consent.device.DeviceConsentStore

class GetDeviceConsentUseCase(
    private val deviceConsentRepository: FormRepository,
    private val tcfStateFactory: InitialTcfStateFactory,
    private val tcfServer: TcfServer,
    private val deviceConsentManagerProducer: DeviceConsentStore,
    private val decodeTcStringUseCase: DecodeTcStringUseCase,
    private val encodeAndWriteConsentStringUseCase: EncodeAndWriteConsentStringUseCase,
    private val updateDeviceConsentUseCase: DefaultUpdateDeviceConsentUseCase
) {

    /**
     * Steps run in this order: observeField, then updateDeviceConsentUseCase with the same
     * deviceId and consent, then the consent is published to the store.
     */
    fun getDeviceConsent(deviceId: String): Single<DeviceConsent> {
        // The Single emits the consent that was read, not anything produced by the update. If the
        // read or the update fails, doOnSuccess never runs and the store keeps its previous
        // consent.
        return deviceConsentRepository.observeField(deviceId)
            .flatMap { consent -> updateDeviceConsentUseCase.updateDeviceConsent(deviceId, consent).toSingleDefault(consent) }
            .doOnSuccess { consent -> deviceConsentManagerProducer.deviceConsent = consent }
    }
}
