/*
 * Backs a privacy settings screen that lists one switchable item per consent type. `loadConsents`
 * fetches the stored consent for the device, maps each entry to a `GdprItemUiModel` and publishes
 * a `PrivacyContent`; if the fetch fails, it shows the default consent instead.
 * `consentDisposable` stops a second load, and `refreshConsents` clears it to force a new one.
 * `finish` turns the displayed items back into a `DeviceConsent` and saves it, then leaves the
 * screen on success or posts an error event on failure. Single items are replaced through
 * `PrivacyContent.updateConsent`.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.feature.consent.common.model.ConsentDetails
import consent4.DeviceConsent
import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase
import analytics.ConsentAnalytics
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GdprUpdateDeviceConsentUseCase
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase
import gdpr.GdprItemUiModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import consent.text.ConsentTextProvider

class GdprPrivacyViewModel(
    val resourceManager: ConsentTextProvider,
    private val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    val updateDeviceConsentUseCase: GdprUpdateDeviceConsentUseCase,
    private val getDefaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase,
    val deviceIdProvider: ConsentAnalytics
) : ViewModel() {

    var disposables = CompositeDisposable()

    val mutableState = MutableLiveData<PrivacyState>()
    /**
     * A read-only view of `mutableState` for observers.
     */
    val state: LiveData<PrivacyState> = mutableState

    val mutableEvents = MutableLiveData<Event<PrivacyEvent>>()
    val events: LiveData<Event<PrivacyEvent>> = mutableEvents

    val navigation = MutableLiveData<Event<PrivacyNavigation>>()

    /**
     * Read only in `loadConsents`, where it decides `source` when the stored consent has no form
     * set.
     */
    var savingMode = SavingMode.ON_SUBMIT
    /**
     * Set when a load subscribes and not reset when the load ends, so it acts as a "load started"
     * flag; only `refreshConsents` clears it.
     */
    internal var consentDisposable: Disposable? = null
    internal var source = Source.DEFAULT
    /**
     * Becomes true only after a successful load; the fallback to defaults after a failure leaves
     * it false.
     */
    var hasLoaded = false

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The item id is the consent type's enum name, which `finish` turns back into a type with
     * `valueOf`; a null summary becomes an empty description. For example, an entry with consent
     * true gives value true and isEnabled true unless the caller overrides them.
     */
    fun buildConsentItem(
        details: ConsentDetails,
        isValidState: Boolean = true,
        isConsented: Boolean = details.consent
    ): GdprItemUiModel = GdprItemUiModel(
        id = details.type.name,
        title = resourceManager.getDescription(details),
        description = resourceManager.getSummary(details).orEmpty(),
        value = isConsented,
        isEnabled = isValidState
    )

    /**
     * Keeps the order of the given list, so items appear in the order the consent lists them.
     */
    fun mapToConsentItems(details: List<ConsentDetails>): List<GdprItemUiModel> = details
        .map { buildConsentItem(it) }

    /**
     * Always built from the default consent, never from the stored one; it is used as the failure
     * fallback.
     */
    fun createContent(
        isLoading: Boolean
    ): PrivacyState = PrivacyState.PrivacyContent(
        consents = mapToConsentItems(getDefaultDeviceConsentUseCase.getDefaultConsent().consents),
        titleText = resourceManager.getTitle(),
        terms = resourceManager.getAcceptButton(),
        finishButtonText = resourceManager.getSaveButton(),
        isLoading = isLoading
    )

    fun loadConsents() {
        // Prevent multiple calls
        if (consentDisposable != null) {
            return
        }
        getDeviceConsentUseCase.getDeviceConsent(
            deviceIdProvider.deviceId
        )
            .observeOn(AndroidSchedulers.mainThread())

            .map { deviceConsent ->
                // A consent with every form set was stored on the server; one still NOT_SET is the
                // default, which immediate saving writes to the server right away.
                source = when (deviceConsent.hasAnyConsent()) {
                    true -> Source.SERVER
                    // With no stored choice, ON_SUBMIT gives DEFAULT and IMMEDIATE gives SERVER.
                    false -> if (savingMode == SavingMode.IMMEDIATE) Source.SERVER else Source.DEFAULT
                }
                mapToConsentItems(deviceConsent.consents)
            }

            .doOnSubscribe { consentDisposable = it }

            .subscribe(
                { consentItems ->
                    mutableState.value = PrivacyState.PrivacyContent(
                        consents = consentItems,
                        titleText = resourceManager.getTitle(),
                        terms = resourceManager.getAcceptButton(),
                        finishButtonText = resourceManager.getSaveButton(),
                        isLoading = false
                    )
                    hasLoaded = true
                },
                {
                    // On failure the stored consent is unknown, so the defaults are shown.
                    // `consentDisposable` stays set, so a plain `loadConsents` will not retry;
                    // only `refreshConsents` will.
                    mutableState.value = createContent(false)
                }
            ).addTo(disposables)
    }

    /**
     * Loads the consents again, dropping a load still running.
     */
    fun refreshConsents() {
        consentDisposable?.dispose()
        // Resetting to null is what lets the guard in `loadConsents` pass again.
        consentDisposable = null
        loadConsents()
    }

    /**
     * Saves the consents shown, each as an explicit choice, then leaves the screen. A failed save
     * keeps the screen and shows the edit error.
     */
    fun finish() {
        // If no content is shown yet (the state is null or `Loading`), nothing is saved and the
        // screen stays.
        val content = mutableState.value as? PrivacyState.PrivacyContent ?: return
        // Vendor consent is not edited on this screen, so it is taken from the default consent.
        val default = getDefaultDeviceConsentUseCase.getDefaultConsent()
        val deviceConsent = DeviceConsent(
            content.consents.map {
                // Every item is saved as an explicit choice whatever its source. `valueOf` throws
                // for an id that is not a `ConsentType` name, but ids made by `buildConsentItem`
                // always match one.
                ConsentDetails(ConsentDetails.ConsentType.valueOf(it.id), it.value, ConsentDetails.ConsentForm.EXPLICIT)
            },
            default.vendorConsent
        )
        updateDeviceConsentUseCase.updateConsent(deviceIdProvider.deviceId, deviceConsent, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { navigation.value = Event(PrivacyNavigation.Back) },
                { mutableEvents.value = Event(PrivacyEvent.ErrorMessage(resourceManager.getRefuseButton())) }
            ).addTo(disposables)
    }

    sealed class PrivacyState {
        data class PrivacyContent(
            val consents: List<GdprItemUiModel>,
            val titleText: String?,
            val terms: String,
            val finishButtonText: String,
            val isLoading: Boolean
        ) : PrivacyState() {
            /**
             * Replaces every item whose id matches and keeps the list order; an unknown id leaves
             * the list unchanged in a new copy. For example, updating item B in [A, B, C] gives
             * [A, B', C].
             */
            fun updateConsent(consent: GdprItemUiModel): PrivacyState = copy(
                consents = consents.map { if (it.id == consent.id) consent else it }
            )
        }

        object Loading : PrivacyState()
    }

    sealed class PrivacyNavigation {
        data class LinkOpening(val url: String) : PrivacyNavigation()
        object Back : PrivacyNavigation()
    }

    sealed class PrivacyEvent {
        class ErrorMessage(val message: String) : PrivacyEvent()
    }

    /**
     * Decides how `loadConsents` labels a consent that has no form set yet.
     */
    enum class SavingMode {
        IMMEDIATE,
        ON_SUBMIT,
    }

    /**
     * Records whether the loaded consent counts as stored on the server or as the local default.
     */
    enum class Source {
        SERVER,
        DEFAULT
    }
}
