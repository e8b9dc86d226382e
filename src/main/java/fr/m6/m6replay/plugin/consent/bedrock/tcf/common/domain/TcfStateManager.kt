/*
 * Keeps the consent screen state as an RxJava 3 stream. At start-up, one `Started` event zips the
 * vendor list with the device consent and decodes the ad provider's TC string into a `Loaded`
 * state. The reducer turns `Loaded` into content through `InitialTcfStateFactory` and applies
 * accept-all or refuse-all to existing content. Each distinct result is cached and copied into
 * `state`. `persistState` encodes content into a TC string, writes it with the device consents for
 * the current device id, and then updates the device consent store.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain

import app.util4.copyAll
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.consent.device.domain.usecase.DefaultUpdateDeviceConsentUseCase
import app.consent.device.DeviceConsentStore
import analytics.ConsentAnalytics
import app.functions2.ScreenAction
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetDeviceConsentUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfGlobalVendorListUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeTcStringUseCase
import consent4.DeviceConsent
import consent4.VendorConsentDetails
import app.consent5.ConsentContent
import ads.provider.AdProvider

class TcfStateManager(
    private val decodeTcStringUseCase: DecodeTcStringUseCase,
    private val getTcfGlobalVendorListUseCase: GetTcfGlobalVendorListUseCase,
    private val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    val updateDeviceConsentUseCase: DefaultUpdateDeviceConsentUseCase,
    private val initialTcfStateFactory: InitialTcfStateFactory,
    val encodeAndWriteConsentStringUseCase: EncodeAndWriteConsentStringUseCase,
    private val tcfStringConsumer: AdProvider,
    @JvmField val consentManagerProducer: DeviceConsentStore,
    @JvmField val errorManagementMode: ScreenAction,
    private val deviceIdProvider: ConsentAnalytics
) {
    /**
     * Starts as Idle. It also seeds the `scan` below, which reads it only once, when `stateStore`
     * is built.
     */
    var state: ConsentContent = ConsentContent.Idle
    /**
     * Set only when a `Loaded` state is reduced. Calling `persistState` with content before that
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var globalVendorList: GlobalVendorList

    // Events (starting with Started) are turned into states, merged with the state
    // changes, reduced into the current consent content and kept in `state`.
    val stateStore = run {
        val eventSource: io.reactivex.rxjava3.core.Observable<ManagerEvent> = io.reactivex.rxjava3.subjects.PublishSubject.create()
        val actions = io.reactivex.rxjava3.subjects.PublishSubject.create<ManagerState>()
        // Event-driven states and `actions` are merged into one stream before reducing, so both
        // feed the same `scan`.
        val states = io.reactivex.rxjava3.core.Observable.merge(
            eventSource.startWithItem(ManagerEvent.Started).flatMap { event ->
                if (event is ManagerEvent.Started) {
                    // single emission of the loaded data
                    io.reactivex.rxjava3.core.Single.zip<GlobalVendorList, DeviceConsent, ManagerState>(
                        getTcfGlobalVendorListUseCase.execute(),
                        getDeviceConsentUseCase.getDeviceConsent(deviceIdProvider.getDeviceId())
                    ) { globalVendorList, deviceConsent ->
                        ManagerState.Loaded(
                            globalVendorList,
                            deviceConsent.consents,
                            decodeTcStringUseCase.execute(tcfStringConsumer.data)
                        )
                    }.toObservable()
                } else {
                    // Any event other than `Started` maps to a fresh subject that never emits, so
                    // it changes nothing.
                    io.reactivex.rxjava3.subjects.PublishSubject.create<ManagerState>()
                }
            },
            actions
        ).scan(state) { currentState, action ->
            when (action) {
                is ManagerState.Loaded -> {
                    // Kept for `persistState`, which needs its vendor list and policy versions to
                    // encode the TC string.
                    globalVendorList = action.globalVendorList
                    // A null decoded consent keeps the current state; for example, Idle stays Idle
                    // instead of becoming content.
                    action.tcfConsent?.let {
                        initialTcfStateFactory.buildState(it, action.globalVendorList, action.deviceConsents)
                    } ?: currentState
                }
                is ManagerState.AcceptAll ->
                    (currentState as? ConsentContent.Content)?.let { grantAll(it) } ?: currentState
                is ManagerState.RefuseAll ->
                    (currentState as? ConsentContent.Content)?.let { revokeAll(it) } ?: currentState
                else -> currentState
            }
        }.distinctUntilChanged()
        // `cache` shares one upstream subscription and replays to later subscribers, so the load
        // runs once. Until something subscribes, nothing loads and `state` stays Idle. `scan`
        // emits the seed first.
        states.doOnNext { newState: ConsentContent -> state = newState }.cache()
    }

    /**
     * Exposed as a plain Observable through `getEvents`.
     */
    @JvmField val events = io.reactivex.rxjava3.subjects.PublishSubject.create<ManagerEffect>()

    fun getEvents(): io.reactivex.rxjava3.core.Observable<ManagerEffect> {
        return events
    }

    fun persistState(consentContent: ConsentContent): io.reactivex.rxjava3.core.Completable {
        val deviceId = deviceIdProvider.getDeviceId()
        // Non-content states complete at once without writing anything, although the device id has
        // already been read.
        if (consentContent !is ConsentContent.Content) return io.reactivex.rxjava3.core.Completable.complete()
        return encodeAndWriteConsentStringUseCase.execute(
            EncodeTcStringUseCase.Param(consentContent, globalVendorList.vendorListVersion, globalVendorList.tcfPolicyVersion)
        ).flatMapCompletable { tcString ->
            val deviceConsent = DeviceConsent(consentContent.deviceConsents, VendorConsentDetails(tcString))
            // The store's `deviceConsent` is replaced only after the update completes. If the
            // update fails, the store keeps its previous value and the error reaches the
            // subscriber.
            updateDeviceConsentUseCase.updateDeviceConsent(deviceId, deviceConsent)
                .doOnComplete { consentManagerProducer.deviceConsent = deviceConsent }
        }
    }

    /**
     * Turns on consent for stacks, purposes, special features and device consents; legitimate
     * purposes also get legitimate interest.
     */
    fun grantAll(content: ConsentContent.Content): ConsentContent {
        return content.copy(
            stacks = content.stacks.map { it.copy(hasConsent = true) },
            mandatoryPurposes = content.mandatoryPurposes.map { it.copy(hasConsent = true) },
            legitimatePurposes = content.legitimatePurposes.map { it.copy(hasConsent = true, hasLegitimateInterest = true) },
            iabVendors = content.iabVendors.copyAll(),
            specialFeatures = content.specialFeatures.map { it.copy(hasConsent = true) },
            deviceConsents = content.deviceConsents.map { it.copy(consent = true) }
        )
    }

    /**
     * Clears every consent and legitimate-interest flag, vendors included, and returns typed
     * content.
     */
    fun revokeAll(content: ConsentContent.Content): ConsentContent.Content {
        return content.copy(
            stacks = content.stacks.map { it.copy(hasConsent = false) },
            mandatoryPurposes = content.mandatoryPurposes.map { it.copy(hasConsent = false) },
            legitimatePurposes = content.legitimatePurposes.map { it.copy(hasConsent = false, hasLegitimateInterest = false) },
            iabVendors = content.iabVendors.map { it.copy(hasConsent = false, hasLegitimateInterest = false) },
            specialFeatures = content.specialFeatures.map { it.copy(hasConsent = false) },
            deviceConsents = content.deviceConsents.map { it.copy(consent = false) }
        )
    }

    /**
     * The reducer in `stateStore` acts only on `Loaded`, `AcceptAll` and `RefuseAll`; every other
     * subtype leaves the state as it is.
     */
    sealed class ManagerState {
        object Loading : ManagerState()
        class Saved : ManagerState()
        class Refused : ManagerState()
        class Resetting : ManagerState()
        /**
         * Carries the raw load results. `tcfConsent` is nullable, and null makes the reducer skip
         * building content.
         */
        class Loaded(
            val globalVendorList: GlobalVendorList,
            val deviceConsents: List<ConsentDetails>,
            val tcfConsent: TcfConsent?
        ) : ManagerState()
        object ErrorState : ManagerState()
        class Disabled : ManagerState()
        class UnknownState : ManagerState()
        class AcceptAll : ManagerState()
        class RefuseAll : ManagerState()
        class PurposeToggled : ManagerState()
        class VendorToggled : ManagerState()
        class StackToggled : ManagerState()
        class SpecialFeatureToggled : ManagerState()
        class DeviceConsentToggled : ManagerState()
        class LegitimateInterestToggled : ManagerState()
        class VendorLegitimateInterestToggled : ManagerState()
    }

    sealed class ManagerEffect {
        object Opened : ManagerEffect()
        object Dismissed : ManagerEffect()
    }

    /**
     * Only `Started` triggers the load; the other events map to streams that never emit.
     */
    sealed class ManagerEvent {
        object Started : ManagerEvent()
        class Refreshed : ManagerEvent()
        class Failed : ManagerEvent()
        class Stopped : ManagerEvent()
    }
}
