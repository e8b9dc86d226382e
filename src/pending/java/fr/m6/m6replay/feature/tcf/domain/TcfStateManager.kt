/*
 * Runs the TCF consent screen as a reactive state machine. Effects (refresh, save, accept or
 * reject all and save) run asynchronous work in executeEffect and emit actions. Those actions are
 * merged with actions pushed by the UI and folded one by one into a TcfState by reduceAction. Each
 * new state is cached, replayed to subscribers and kept in currentState so later effects can read
 * it. Saving encodes a Content state into a consent string, writes the device consent and updates
 * the SDK enablement, then reports the outcome on events. A Refresh must succeed before a save,
 * because saving reads the vendor list that Refresh stores.
 */
package fr.m6.m6replay.feature.tcf.domain

import androidx.collection.valueIterator
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase
import fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase
import fr.m6.m6replay.feature.tcf.domain.model.Purpose
import fr.m6.m6replay.feature.tcf.domain.model.PurposeType
import fr.m6.m6replay.feature.tcf.domain.model.SpecialFeature
import fr.m6.m6replay.feature.tcf.domain.model.Stack
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk
import fr.m6.m6replay.feature.tcf.domain.model.TcfErrorManagementMode
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.domain.model.Vendor
import fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory
import fr.m6.m6replay.feature.tcf.model.ConsentedSdk
import fr.m6.m6replay.feature.tcf.model.data.GlobalVendorList
import fr.m6.m6replay.feature.tcf.repository.TcStringConsumer
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksSupplier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

/**
 * Owns one state pipeline per instance. The screen subscribes to state and events, and drives
 * changes through the public on/save calls and the actions subject.
 */
class TcfStateManager(
    private val decodeTcStringUseCase: DecodeTcStringUseCase,
    private val getTcfGlobalVendorListUseCase: GetTcfGlobalVendorListUseCase,
    private val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    private val updateDeviceConsentUseCase: UpdateDeviceConsentUseCase,
    private val initialTcfStateFactory: InitialTcfStateFactory,
    private val encodeAndWriteConsentStringUseCase: EncodeAndWriteConsentStringUseCase,
    private val consentableSdksSupplier: ConsentableSdksSupplier,
    private val consentableSdksConsumer: ConsentableSdksConsumer,
    private val tcfStringConsumer: TcStringConsumer,
    private val consentManagerProducer: DeviceConsentManagerProducer,
    private val errorManagementMode: TcfErrorManagementMode
) {
    /**
     * Set inside the Refresh effect just before SetContent is produced. save reads
     * vendorListVersion and tcfPolicyVersion from it, so reading it before any successful Refresh
     * throws UninitializedPropertyAccessException.
     */
    lateinit var globalVendorList: GlobalVendorList
    /**
     * Mirrors the last state emitted by the pipeline. It only moves once something subscribes to
     * state, because doOnNext runs inside that subscription. Effects read it to know what to save.
     */
    var currentState: TcfState = TcfState.Loading

    /**
     * Cold until the first subscriber. cache() then shares a single pipeline and replays every
     * past state to later subscribers.
     */
    val state: Observable<TcfState>

    /**
     * A PublishSubject does not buffer, so effects sent before state is first subscribed to are
     * lost. Only the startWith Refresh is guaranteed to run.
     */
    private val effects = PublishSubject.create<Effect>()

    /**
     * Outcomes of saves. They are one-shot signals kept out of the state, so they are not
     * replayed: a subscriber that arrives after a save misses its event.
     */
    private val _events = PublishSubject.create<Event>()

    /**
     * hide() exposes only the Observable, so callers cannot push events into the subject
     * themselves.
     */
    val events: Observable<Event> = _events.hide()

    /**
     * Direct UI intents that need no asynchronous work. Like effects, they are dropped if nothing
     * is subscribed to state yet.
     */
    private val actions = PublishSubject.create<Action>()

    /**
     * Starts in Loading, matching the field default, so currentState and the first value from scan
     * agree before any effect completes.
     */
    init {
        val initialState: TcfState = TcfState.Loading
        currentState = initialState

        // flatMap lets effects run concurrently, so a Refresh started during a save interleaves
        // its actions with the save's actions. scan emits initialState first. distinctUntilChanged
        // then drops states that compare equal to the previous one, which is why toggles that
        // change nothing trigger no redraw.
        state = effects
            // On commence le flux observable des effets par un refresh.
            // On s'assure ainsi de déclencher le chargement initial de l'état.
            .startWith(Effect.Refresh)
            .flatMap(::executeEffect)
            // On gère à la fois les actions des effets et les actions sources de l'UI
            // (ex: ToggleDeviceConsent).
            .mergeWith(actions)
            .scan(initialState, ::reduceAction)
            .distinctUntilChanged()
            .doOnNext {
                // Mémorise le dernier état, utilisé par les effets
                currentState = it
            }
            .cache()
    }

    /**
     * Pure reducer: builds the next state from the previous state and one action, reading only the
     * static TCF configuration from initialTcfStateFactory. Every toggle and bulk action leaves a
     * non-Content state unchanged, so they only take effect once the content is loaded.
     */
    private fun reduceAction(previousState: TcfState, action: Action): TcfState =
        when (action) {
            Action.SetLoading -> TcfState.Loading

            is Action.SetContent -> {
                // Null when the decoded consent is not a Set, for example when nothing was stored
                // yet. In that case every consent below defaults to false and every legitimate
                // interest defaults to true.
                val set = action.tcfConsent as? TcfConsent.Set
                // Configuration ids are looked up in the global vendor list with mapNotNull, so an
                // id missing from the list is silently skipped rather than failing.
                TcfState.Content(
                    deviceConsents = action.deviceConsents,
                    mandatoryPurposes = initialTcfStateFactory
                        .getTcfConfig()
                        .mandatoryPurposeIds
                        .mapNotNull { action.globalVendorList.purposes[it.toInt()] }
                        .map {
                            // Mandatory purposes never carry a legitimate interest. Their consent
                            // comes only from the decoded purposesConsents.
                            it.toPurpose(
                                type = PurposeType.MANDATORY,
                                hasLegitimateInterest = false,
                                hasConsent = set?.purposesConsents?.contains(it.id) ?: false
                            )
                        },
                    legitimatePurposes = initialTcfStateFactory
                        .getTcfConfig()
                        .let { config ->
                            // Purposes des stacks configurées
                            val stackPurposeIds = config.stackIds.flatMap { action.globalVendorList.stacks[it.toInt()]?.purposes ?: emptyList() }
                            // Les purposes obligatoires sont exclues de cette liste
                            val purposeIds = (config.purposeIds + stackPurposeIds) - config.mandatoryPurposeIds
                            // config.purposeIds is a Set, so plus returns a Set and nothing needs to
                            // deduplicate. For example, purposeIds [2, 3], stack purposes [3, 4]
                            // and mandatory [1, 2] give [3, 4], so purpose 3 appears once.
                            purposeIds
                                .mapNotNull { action.globalVendorList.purposes[it.toInt()] }
                        }
                        .map {
                            // With no decoded Set, a legitimate purpose starts with legitimate
                            // interest on and consent off. A decoded Set instead gives each flag
                            // from its own id list.
                            it.toPurpose(
                                type = PurposeType.LEGITIMATE,
                                hasLegitimateInterest = set?.purposeLegitimateInterests?.contains(it.id) ?: true,
                                hasConsent = set?.purposesConsents?.contains(it.id) ?: false
                            )
                        },
                    specialPurposes = action.globalVendorList.specialPurposes.valueIterator().asSequence().toList()
                        .map {
                            // Takes every special purpose of the vendor list, not a configured
                            // subset. They are shown as always consented and are not toggleable,
                            // as onPurposeConsentChanged ignores them.
                            it.toPurpose(
                                type = PurposeType.SPECIAL,
                                hasLegitimateInterest = true,
                                hasConsent = true
                            )
                        },
                    stacks = initialTcfStateFactory
                        .getTcfConfig()
                        .stackIds
                        .mapNotNull { action.globalVendorList.stacks[it.toInt()] }
                        .map {
                            // A stack counts as given when it has no purposes, or when all of its
                            // purposes are in the decoded consents. For example, purposes [2, 3]
                            // with consents {2, 3, 5} give true, {2} gives false, and no decoded
                            // Set with any purpose gives false.
                            Stack(
                                id = it.id,
                                name = it.name,
                                description = it.description,
                                specialFeaturesIds = it.specialFeatures,
                                purposes = it.purposes,
                                isPurposesConsentGiven = it
                                    .purposes
                                    .isEmpty() ||
                                    it
                                        .purposes
                                        .all {
                                            set?.purposesConsents?.contains(it) ?: false
                                        }
                            )
                        },
                    features = initialTcfStateFactory
                        .getTcfConfig()
                        .featureIds
                        .mapNotNull { action.globalVendorList.features[it.toInt()] },
                    specialFeatures = initialTcfStateFactory
                        .getTcfConfig()
                        .stackIds
                        .flatMap { action.globalVendorList.stacks[it.toInt()]?.specialFeatures ?: emptyList() }
                        .mapNotNull { action.globalVendorList.specialFeatures[it] }
                        .map {
                            // Special features are collected from the configured stacks rather
                            // than from a list of their own, so only features named by a stack are
                            // shown.
                            SpecialFeature(
                                id = it.id,
                                name = it.name,
                                description = it.description,
                                descriptionLegal = it.descriptionLegal,
                                isGiven = set?.specialFeaturesConsents?.contains(it.id) ?: false
                            )
                        },
                    iabVendors = initialTcfStateFactory
                        .getTcfConfig()
                        .vendorIds
                        .mapNotNull { action.globalVendorList.vendors[it.toInt()] }
                        .map {
                            // The vendor's id lists are resolved to display names through the
                            // vendor list, and unknown ids are dropped. Legitimate interest
                            // defaults to true and consent to false when nothing was decoded.
                            Vendor(
                                id = it.id,
                                name = it.name,
                                purposes = it.purposes.mapNotNull { action.globalVendorList.purposes[it.toInt()]?.name },
                                legitimateInterestPurposes = it.legitimateInterestPurposes.mapNotNull { action.globalVendorList.purposes[it.toInt()]?.name },
                                specialPurposes = it.specialPurposes.mapNotNull { action.globalVendorList.specialPurposes[it.toInt()]?.name },
                                features = it.features.mapNotNull { action.globalVendorList.features[it.toInt()]?.name },
                                specialFeatures = it.specialFeatures.mapNotNull { action.globalVendorList.specialFeatures[it.toInt()]?.name },
                                policyUrl = it.policyUrl,
                                hasConsent = set?.vendorConsents?.contains(it.id) ?: false,
                                hasLegitimateInterest = set?.vendorLegitimateInterests?.contains(it.id) ?: true,
                                usesNonCookieAccess = it.usesNonCookieAccess,
                                cookieMaxAgeSeconds = it.cookieMaxAgeSeconds,
                                deviceStorageDisclosureUrl = it.deviceStorageDisclosureUrl
                            )
                        },
                    tcfConsentableSdks = initialTcfStateFactory
                        .getTcfConfig()
                        .consentableSdks
                        .map { vendorConfig ->
                            val consentableSdk = initialTcfStateFactory
                                .consentableSdksConfig
                                .consentableSdks
                                .firstOrNull { consentableSdk -> vendorConfig.id == consentableSdk.id }
                                ?: throw IllegalArgumentException("${vendorConfig.id} is required by TCF but not declared in consentable SDKs")

                            // Every SDK required by the TCF config must also be declared among the
                            // consentable SDKs, and every consent string must match a
                            // ConsentDetails.Type value. These throws happen inside scan, outside
                            // the Refresh onErrorResumeNext, so they reach state subscribers as an
                            // error. isEnabled is true only if the supplier's stored list contains
                            // this id, and false when that list is null.
                            TcfConsentableSdk(
                                id = consentableSdk.id,
                                displayName = vendorConfig.name,
                                consentTypes = consentableSdk.consents.map { type ->
                                    ConsentDetails.Type.values()
                                        .firstOrNull { it.value == type }
                                        ?: throw IllegalArgumentException("unknown consent type: $type")
                                },
                                isEnabled = action.consentedSdks?.any { it.id == consentableSdk.id } ?: false,
                                policyUrl = vendorConfig.policyUrl
                            )
                        }
                )
            }

            // Replaces any content. The user's unsaved toggles are lost until the next Refresh.
            Action.SetError -> TcfState.Error

            is Action.ToggleDeviceConsent ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // A user choice is always recorded as an explicit form, whatever form the
                        // consent had before.
                        val updatedConsentDetails =
                            action.consentDetails.copy(
                                consent = action.consent,
                                form = ConsentDetails.Form.EXPLICIT
                            )

                        // Every device consent of the same type is replaced, matched by type
                        // rather than by instance, so a stale ConsentDetails from the UI still
                        // updates the current entry.
                        previousState.copy(
                            deviceConsents = previousState.deviceConsents
                                .map { previousConsentDetails ->
                                    if (previousConsentDetails.type == action.consentDetails.type) {
                                        updatedConsentDetails
                                    } else {
                                        previousConsentDetails
                                    }
                                }
                        )
                    } else {
                        previousState
                    }
                }
            is Action.ToggleMandatoryPurposeConsent ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // After updating the mandatory list, the stacks are rebuilt through
                        // withPurposes from the new mandatory list and the current legitimate
                        // list, so a stack's flag follows the purpose that just changed.
                        val newMandatoryPurposes = previousState
                            .mandatoryPurposes
                            .withConsent(
                                id = action.purposeId,
                                value = action.consent
                            )
                        // Both lists are passed so each stack can look at all of its purposes,
                        // mandatory or legitimate.
                        previousState.copy(
                            mandatoryPurposes = newMandatoryPurposes,
                            stacks = previousState.stacks.withPurposes(
                                purposeId = action.purposeId,
                                legitimatePurposes = previousState.legitimatePurposes,
                                mandatoryPurposes = newMandatoryPurposes
                            )
                        )
                    } else {
                        previousState
                    }
                }
            is Action.ToggleLegitimatePurposeConsent ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Same as the mandatory case with the lists swapped: the new legitimate
                        // list goes to withPurposes and the mandatory list stays unchanged.
                        val newLegitimatePurposes = previousState
                            .legitimatePurposes
                            .withConsent(
                                id = action.purposeId,
                                value = action.consent
                            )
                        previousState.copy(
                            legitimatePurposes = newLegitimatePurposes,
                            stacks = previousState.stacks.withPurposes(
                                purposeId = action.purposeId,
                                legitimatePurposes = newLegitimatePurposes,
                                mandatoryPurposes = previousState.mandatoryPurposes
                            )
                        )
                    } else {
                        previousState
                    }
                }
            is Action.ToggleLegitimatePurposeLegitimateInterest ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // withConsent takes the legitimate interest first and the consent second.
                        // Here the purpose's existing consent is kept and only the interest
                        // changes.
                        val newLegitimatePurposes = previousState
                            .legitimatePurposes
                            .map { purpose ->
                                if (purpose.id == action.purposeId) {
                                    purpose.withConsent(
                                        action.legitimateInterest,
                                        purpose.hasConsent
                                    )
                                } else {
                                    purpose
                                }
                            }
                        // Stacks are rebuilt here too, so an interest toggle also flows into the
                        // stack flags.
                        previousState.copy(
                            legitimatePurposes = newLegitimatePurposes,
                            stacks = previousState.stacks.withPurposes(
                                purposeId = action.purposeId,
                                legitimatePurposes = newLegitimatePurposes,
                                mandatoryPurposes = previousState.mandatoryPurposes
                            )
                        )
                    } else {
                        previousState
                    }
                }
            is Action.ToggleConsentVendor ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Only the vendor's consent changes; its legitimate interest is passed
                        // through unchanged.
                        previousState.copy(iabVendors = previousState.iabVendors.map { vendor ->
                            if (vendor.id == action.vendorId) {
                                vendor.withConsent(
                                    vendor.hasLegitimateInterest,
                                    action.consent
                                )
                            } else {
                                vendor
                            }
                        })
                    } else {
                        previousState
                    }
                }
            is Action.ToggleLegitimateInterestVendor ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Mirror of the consent toggle: the legitimate interest changes and the
                        // consent is kept.
                        previousState.copy(iabVendors = previousState.iabVendors.map { vendor ->
                            if (vendor.id == action.vendorId) {
                                vendor.withConsent(
                                    action.legitimateInterest,
                                    vendor.hasConsent
                                )
                            } else {
                                vendor
                            }
                        })
                    } else {
                        previousState
                    }
                }
            is Action.ToggleConsentableSdk ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        previousState.copy(
                            tcfConsentableSdks = previousState.tcfConsentableSdks.map {
                                // Consentable SDKs are matched by their string id, which the
                                // action carries as vendorId.
                                if (it.id == action.vendorId) {
                                    it.copy(isEnabled = action.consent)
                                } else {
                                    it
                                }
                            }
                        )
                    } else {
                        previousState
                    }
                }
            is Action.ToggleSpecialFeature ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        previousState.copy(
                            specialFeatures = previousState.specialFeatures.map { feature ->
                                if (feature.id == action.specialFeatureId) {
                                    feature.copy(isGiven = action.consent)
                                } else {
                                    feature
                                }
                            }
                        )
                    } else {
                        previousState
                    }
                }
            is Action.ToggleStack ->
                previousState.let { stateContent ->
                    if (stateContent is TcfState.Content) {
                        // Setting a stack forces the same value onto each purpose it lists.
                        // Legitimate purposes get both consent and legitimate interest, while
                        // mandatory purposes get consent only. For example, rejecting a stack with
                        // purposes [2, 4] turns legitimate purpose 4 to consent false and interest
                        // false. Other stacks that share those purposes keep their own flag.
                        val stackId = action.stack.id
                        val purposesId = action.stack.purposes
                        stateContent.copy(
                            stacks = stateContent.stacks.map {
                                if (it.id == stackId) {
                                    it.copy(isPurposesConsentGiven = action.consent)
                                } else {
                                    it
                                }
                            },
                            legitimatePurposes = stateContent.legitimatePurposes.map {
                                if (purposesId.contains(it.id)) {
                                    it.copy(hasConsent = action.consent, hasLegitimateInterest = action.consent)
                                } else {
                                    it
                                }
                            },
                            mandatoryPurposes = stateContent.mandatoryPurposes.map {
                                if (purposesId.contains(it.id)) {
                                    it.copy(hasConsent = action.consent)
                                } else {
                                    it
                                }
                            }
                        )
                    } else {
                        previousState
                    }
                }
            Action.AcceptAllConsents ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Uses the same helper as the AcceptAllAndSave effect, so accepting in the
                        // UI and accepting while saving give the same state.
                        allAccepted(previousState)
                    } else {
                        previousState
                    }
                }
            Action.RejectAllConsents ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        allRejected(previousState)
                    } else {
                        previousState
                    }
                }
            Action.AcceptAllVendorsConsents ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Only vendors and consentable SDKs change. Purposes, stacks, special
                        // features and device consents keep their values.
                        previousState.copy(
                            iabVendors = previousState.iabVendors.acceptAll(),
                            tcfConsentableSdks = previousState.tcfConsentableSdks.acceptAll()
                        )
                    } else {
                        previousState
                    }
                }
            Action.RejectAllVendorsConsents ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // withConsent(false, false) clears both legitimate interest and consent on
                        // every vendor.
                        previousState.copy(
                            iabVendors = previousState.iabVendors.map { vendor ->
                                vendor.withConsent(false, false)
                            },
                            tcfConsentableSdks = previousState.tcfConsentableSdks.map { sdk ->
                                sdk.copy(isEnabled = false)
                            }
                        )
                    } else {
                        previousState
                    }
                }
            Action.AcceptAllPurposesConsents ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Special features and device consents are not touched by the purpose-only
                        // bulk actions.
                        previousState.copy(
                            mandatoryPurposes = previousState.mandatoryPurposes.acceptAll(),
                            legitimatePurposes = previousState.legitimatePurposes.acceptAll(),
                            stacks = previousState.stacks.acceptAll()
                        )
                    } else {
                        previousState
                    }
                }
            Action.RejectAllPurposesConsents ->
                previousState.let { previousState ->
                    if (previousState is TcfState.Content) {
                        // Rejects mandatory and legitimate purposes through rejectAll and marks
                        // every stack as not given.
                        previousState.copy(
                            mandatoryPurposes = previousState.mandatoryPurposes.rejectAll(),
                            legitimatePurposes = previousState.legitimatePurposes.rejectAll(),
                            stacks = previousState.stacks.map {
                                it.copy(isPurposesConsentGiven = false)
                            }
                        )
                    } else {
                        previousState
                    }
                }
        }

    /**
     * Routes a purpose toggle to the action that matches its list. Special purposes are fixed as
     * consented, so their toggles are dropped.
     */
    fun onPurposeConsentChanged(purpose: Purpose, consent: Boolean) {
        when (purpose.type) {
            PurposeType.MANDATORY ->
                actions.onNext(
                    Action.ToggleMandatoryPurposeConsent(
                        purposeId = purpose.id,
                        consent = consent
                    )
                )
            PurposeType.LEGITIMATE ->
                actions.onNext(
                    Action.ToggleLegitimatePurposeConsent(
                        purposeId = purpose.id,
                        consent = consent
                    )
                )
            PurposeType.SPECIAL -> Unit
        }
    }

    /**
     * Leads to SetLoading, then SetContent or SetError, which discards any unsaved changes in the
     * current content.
     */
    fun onRefreshRequested() {
        effects.onNext(Effect.Refresh)
    }

    /**
     * Saves whatever currentState holds when the effect runs, which is the content as edited so
     * far.
     */
    fun save() {
        effects.onNext(Effect.Save)
    }

    /**
     * Inputs that need asynchronous work. executeEffect turns each one into a stream of actions.
     */
    sealed class Effect {
        object Refresh : Effect()
        object AcceptAllAndSave : Effect()
        object RejectAllAndSave : Effect()
        object Save : Effect()
    }

    /**
     * Everything reduceAction can apply. SetContent, SetLoading and SetError come from effects;
     * the rest come from the UI.
     */
    sealed class Action {
        class SetContent(
            val globalVendorList: GlobalVendorList,
            val deviceConsents: List<ConsentDetails>,
            val tcfConsent: TcfConsent,
            val consentedSdks: List<ConsentedSdk>?
        ) : Action()

        object SetLoading : Action()
        object SetError : Action()

        class ToggleLegitimatePurposeConsent(val purposeId: Int, val consent: Boolean) : Action()
        class ToggleLegitimatePurposeLegitimateInterest(val purposeId: Int, val legitimateInterest: Boolean) : Action()
        class ToggleMandatoryPurposeConsent(val purposeId: Int, val consent: Boolean) : Action()
        class ToggleLegitimateInterestVendor(
            val vendorId: Int,
            val legitimateInterest: Boolean
        ) : Action()

        class ToggleConsentVendor(val vendorId: Int, val consent: Boolean) : Action()
        class ToggleConsentableSdk(val vendorId: String, val consent: Boolean) : Action()
        class ToggleSpecialFeature(val specialFeatureId: Int, val consent: Boolean) : Action()
        class ToggleStack(val stack: Stack, val consent: Boolean) : Action()
        class ToggleDeviceConsent(val consentDetails: ConsentDetails, val consent: Boolean) :
            Action()

        object AcceptAllConsents : Action()
        object AcceptAllVendorsConsents : Action()
        object RejectAllConsents : Action()
        object RejectAllVendorsConsents : Action()
        object AcceptAllPurposesConsents : Action()
        object RejectAllPurposesConsents : Action()
    }

    /**
     * One-shot results of saving, sent on events rather than folded into the state.
     */
    sealed class Event {
        object Saved : Event()
        object FailedToSave : Event()
    }

    /**
     * Maps each effect to the actions it produces. Every branch turns failures into an action or
     * an event, so the inner stream completes and flatMap keeps the state pipeline alive.
     */
    private fun executeEffect(effect: Effect): Observable<Action> =
        when (effect) {
            is Effect.Refresh -> {
                // Both lookups are Singles combined with zip, so SetContent waits for both and
                // either failure leads to SetError.
                val globalVendorListObservable =
                    getTcfGlobalVendorListUseCase
                        .execute()
                val deviceConsentObservable =
                    getDeviceConsentUseCase
                        .execute()

                Single
                    .zip<GlobalVendorList, DeviceConsent, Action>(
                        globalVendorListObservable,
                        deviceConsentObservable,
                        BiFunction { globalVendorList, deviceConsent ->
                            this.globalVendorList = globalVendorList
                            // The vendor list is stored before the action is built, so a later
                            // save can read its versions. Decoding and the SDK supplier also run
                            // inside the zip, so their exceptions are caught by the same error
                            // handler.
                            Action.SetContent(
                                deviceConsents = deviceConsent.consents,
                                globalVendorList = globalVendorList,
                                tcfConsent = decodeTcStringUseCase
                                    .execute(
                                        DecodeTcStringUseCase.Param(
                                            globalVendorList,
                                            deviceConsent
                                        )
                                    ),
                                consentedSdks = consentableSdksSupplier.get()
                            )
                        }
                    )
                    .toObservable()
                    .startWith(Action.SetLoading)
                    .onErrorResumeNext(Function<Throwable, Observable<Action>> {
                        // Swallows the error into SetError so this inner stream completes instead
                        // of failing the whole state stream.
                        Observable.just(Action.SetError)
                    })
            }
            is Effect.AcceptAllAndSave -> {
                // Captured before startWith emits SetLoading. The state being saved is therefore
                // still the content, even though currentState soon turns to Loading.
                val state = currentState

                if (state is TcfState.Content) {
                    Completable
                        .defer {
                            // defer computes the accepted state only when the save is subscribed.
                            // No action applies that state, so after the save the state stream
                            // stays at Loading until a Refresh.
                            allAccepted(state).let {
                                save(it)
                            }
                        }
                        .doOnComplete {
                            _events.onNext(Event.Saved)
                        }
                        .doOnError {
                            _events.onNext(Event.FailedToSave)
                        }
                        .onErrorComplete()
                        .toObservable<Action>()
                        .startWith(Action.SetLoading)
                } else {
                    // Nothing loaded means nothing to save, so failure is reported at once and no
                    // action is emitted.
                    _events.onNext(Event.FailedToSave)
                    Observable.empty()
                }
            }
            is Effect.RejectAllAndSave -> {
                // Same capture as the accept branch, taken before SetLoading replaces
                // currentState.
                val state = currentState

                if (state is TcfState.Content) {
                    Completable
                        .defer {
                            // allRejected is built lazily inside defer, like its accept
                            // counterpart.
                            allRejected(state)
                                .let {
                                    save(it)
                                }
                        }
                        .doOnComplete {
                            _events.onNext(Event.Saved)
                        }
                        .doOnError {
                            _events.onNext(Event.FailedToSave)
                        }
                        .onErrorComplete()
                        .toObservable<Action>()
                        .startWith(Action.SetLoading)
                } else {
                    // A non-Content state reports failure without running a save.
                    _events.onNext(Event.FailedToSave)
                    Observable.empty()
                }
            }
            Effect.Save -> {
                // currentState is read eagerly when this effect runs, before SetLoading is
                // emitted. Not-loaded states are left to save, which errors on them unless BYPASS
                // turns the error into a completion. For example, Save while Loading in BYPASS
                // mode still sends Saved.
                save(currentState)
                    .doOnComplete {
                        _events.onNext(Event.Saved)
                    }
                    .doOnError {
                        _events.onNext(Event.FailedToSave)
                    }
                    .onErrorComplete()
                    .toObservable<Action>()
                    .startWith(Action.SetLoading)
            }
        }

    /**
     * Accepts every device consent as explicit, every purpose, stack, special feature, vendor and
     * consentable SDK. Unlike allRejected, it is typed as the base TcfState.
     */
    private fun allAccepted(state: TcfState.Content): TcfState {
        return state.copy(
            deviceConsents = state.deviceConsents.map { it.copy(
                consent = true,
                form = ConsentDetails.Form.EXPLICIT
            ) },
            mandatoryPurposes = state.mandatoryPurposes.acceptAll(),
            stacks = state.stacks.acceptAll(),
            specialFeatures = state.specialFeatures.map { it.copy(isGiven = true) },
            iabVendors = state.iabVendors.acceptAll(),
            legitimatePurposes = state.legitimatePurposes.acceptAll(),
            tcfConsentableSdks = state.tcfConsentableSdks.acceptAll()
        )
    }


    /**
     * Clears every consent and legitimate interest. SDKs are copied only when enabled, which ends
     * with every SDK disabled just as a plain copy would.
     */
    private fun allRejected(state: TcfState.Content): TcfState.Content {
        return state.copy(
            deviceConsents = state.deviceConsents.map {
                it.copy(
                    consent = false,
                    form = ConsentDetails.Form.EXPLICIT
                )
            },
            stacks = state.stacks.map { it.copy(isPurposesConsentGiven = false) },
            mandatoryPurposes = state.mandatoryPurposes.map { it.copy(hasConsent = false) },
            legitimatePurposes = state.legitimatePurposes.map {
                it.copy(hasConsent = false, hasLegitimateInterest = false)
            },
            iabVendors = state.iabVendors.map { vendor ->
                vendor.copy(hasConsent = false, hasLegitimateInterest = false)
            },
            tcfConsentableSdks = state.tcfConsentableSdks.map { sdk ->
                if (sdk.isEnabled) {
                    sdk.copy(isEnabled = false)
                } else {
                    sdk
                }
            },
            specialFeatures = state.specialFeatures.map { it.copy(isGiven = false) }
        )
    }

    /**
     * defer delays the encoding until subscription, so each subscription encodes the state as
     * given. Completable.merge runs the consent-string write and the SDK update concurrently and
     * fails if either one fails.
     */
    private fun save(state: TcfState): Completable {
        return Completable
            .defer {
                if (state is TcfState.Content) {
                    // The encoded result of the consent-string write is handed on to
                    // updateDeviceConsentUseCase for the device consent.
                    listOf(
                        encodeAndWriteConsentStringUseCase
                            .execute(
                                EncodeTcStringUseCase.Param(
                                    state,
                                    globalVendorList.vendorListVersion,
                                    globalVendorList.tcfPolicyVersion
                                )
                            )
                            .flatMapCompletable {
                                updateDeviceConsentUseCase.execute(it)
                            },
                        Completable
                            .fromAction {
                                // Pushes the SDK enablement flags alongside the consent string.
                                consentableSdksConsumer
                                    .update(state.tcfConsentableSdks)
                            }
                    )
                        .let {
                            Completable.merge(it)
                        }
                } else {
                    // Only Content carries choices that can be encoded. Every other state fails
                    // here.
                    Completable.error(IllegalStateException("You cannot save state ${state::class.java.name}"))
                }
            }
            // En mode BYPASS, une erreur d'enregistrement applique un consentement implicite par défaut
            .onErrorResumeNext {
                // In BYPASS mode, any failure, including saving a non-Content state, stores an
                // implicit default device consent and completes, so callers see a success.
                if (errorManagementMode == TcfErrorManagementMode.BYPASS) {
                    consentManagerProducer
                        .setDeviceConsent(DeviceConsent(form = ConsentDetails.Form.IMPLICIT))
                    Completable.complete()
                } else {
                    // In every other mode the original error passes through, and the effect turns
                    // it into FailedToSave.
                    Completable.error(it)
                }
            }
    }
}
