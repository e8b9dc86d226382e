/*
 * Combines the global vendor list with the device consent into a SetContent action, decoding a TC
 * string and attaching the vendors the consentable-SDK consumer reports as consented.
 */
package fr.m6.m6replay.feature.tcf.domain

import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.tcf.model.data.GlobalVendorList
import fr.m6.m6replay.media.getConsentStringOrNull
import io.reactivex.functions.BiFunction

class TcfStateManagerExecute1(private val manager: TcfStateManager) :
    BiFunction<GlobalVendorList, DeviceConsent, TcfStateManager.Action> {

    override fun apply(globalVendorList: GlobalVendorList, deviceConsent: DeviceConsent): TcfStateManager.Action {
        // Side effect: the manager keeps this vendor list before the action is built.
        manager.globalVendorList = globalVendorList
        val consentedVendors = manager.consentableSdksConsumer.consentedVendors
        // The device consent's own string wins; the consumer's stored string is used only when
        // that one is null.
        val tcfConsent = manager.decodeTcStringUseCase.execute(
            deviceConsent.getConsentStringOrNull()
                ?: manager.tcfStringConsumer.consentString
        )

        return TcfStateManager.Action.SetContent(
            globalVendorList,
            deviceConsent.consentDetails,
            tcfConsent,
            consentedVendors
        )
    }

}
