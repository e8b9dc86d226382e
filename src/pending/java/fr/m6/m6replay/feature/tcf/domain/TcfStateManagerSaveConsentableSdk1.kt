/*
 * Completion action that pushes SDK choices to the supplier: only SDKs with hasConsent are kept,
 * and each is reduced to its id and consent types.
 */
package fr.m6.m6replay.feature.tcf.domain

import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk
import fr.m6.m6replay.feature.tcf.model.ConsentedSdk
import io.reactivex.functions.Action

internal class TcfStateManagerSaveConsentableSdk1(
    private val manager: TcfStateManager,
    private val tcfConsentableSdks: List<TcfConsentableSdk>
) : Action {
    override fun run() {
        manager.consentableSdksSupplier.update(
            tcfConsentableSdks
                .filter { it.hasConsent }
                .map { ConsentedSdk(it.id, it.consentTypes) }
        )
    }

}
