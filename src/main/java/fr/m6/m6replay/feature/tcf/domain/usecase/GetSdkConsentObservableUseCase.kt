/*
 * Reports whether the SDK with the given id may run, as a stream that follows changes to config,
 * device consent and consented vendors. Each config change looks up the SDK entry again and
 * switches to a new inner stream. An SDK missing from the config emits true once. For a known SDK,
 * device consent and the consented vendor list are combined, and the consent mode is read again at
 * each combination.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager
import fr.m6.m6replay.feature.gdpr.usecase.ConsentMode
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase
import fr.m6.m6replay.feature.tcf.model.ConsentedSdk
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class GetSdkConsentObservableUseCase(
    private val consentManager: DeviceConsentManager,
    private val consentableSdksConsumer: ConsentableSdksConsumer,
    private val getConsentModeUseCase: GetConsentModeUseCase,
    private val getConsentableSdksConfigUseCase: GetConsentableSdksConfigUseCase,
    private val config: Config
) : UseCase<String, Observable<Boolean>> {

    override fun execute(param: String): Observable<Boolean> {
        // This is recomputed on each config change. switchMap drops the previous inner stream,
        // so only results from the latest config version are emitted.
        return config.configChangedObservable()
            .switchMap {
                // The config is parsed again at each change, so an entry added or removed remotely
                // takes effect on the next emission.
                val sdk = getConsentableSdksConfigUseCase.execute()
                    .consentableSdks
                    .firstOrNull { it.id == param }
                if (sdk != null) {
                    // combineLatest emits only after both sources have emitted once, then again
                    // whenever either changes. Repeats are dropped only within one inner stream,
                    // so a config change can emit the same value again.
                    Observable.combineLatest(
                        consentManager.deviceConsentObservable,
                        consentableSdksConsumer.consentedVendorsObservable,
                        BiFunction<DeviceConsent, List<ConsentedSdk>, Boolean> { consent, consentedVendorsList ->
                            val consentCheck = consent.consentDetails
                                .filter { sdk.consents.contains(it.type.value) }
                                .all { it.consent }
                            // consentCheck is true when no detail type matches the SDK's consents,
                            // since all() holds on an empty list. Only TCF also requires this id
                            // among the consented vendors.
                            when (getConsentModeUseCase.execute()) {
                                ConsentMode.GDPR ->
                                    consentCheck
                                ConsentMode.TCF ->
                                    (consentedVendorsList.any { consentedSdk -> consentedSdk.id == param }) && consentCheck
                                ConsentMode.TCF_BYTEL ->
                                    consentCheck
                            }
                        }
                    )
                    .distinctUntilChanged()
                } else {
                    // If there is no config for this SDK, don't ask for consent
                    Observable.just(true)
                }
            }
    }

}
