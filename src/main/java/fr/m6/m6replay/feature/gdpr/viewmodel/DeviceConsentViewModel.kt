/*
 * Drives the device consent screen through LiveData: `state` holds either the list of consent rows
 * or an error, `event` carries one-shot alerts, and `_navigateTo` signals that the flow is
 * finished. Loading first shows default consents flagged as loading, then swaps in the server's
 * consents once they arrive. Accepting turns the displayed rows back into consent details and
 * saves them. `SaveConsentObserver` and `SaveConsentsObserver` also write straight into these
 * LiveData fields and into `disposables`, so every subscription is disposed together in
 * `onCleared`.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.resource.DeviceConsentResourceManager
import fr.m6.m6replay.feature.gdpr.usecase.GetDefaultDeviceConsentUseCase
import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase
import fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DeviceConsentViewModel(
    val resourceManager: DeviceConsentResourceManager,
    val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    val updateDeviceConsentUseCase: UpdateDeviceConsentUseCase,
    val getDefaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase
) : ViewModel() {

    /**
     * Non-null only while a server load is in flight: set in doOnSubscribe and cleared in
     * doFinally, so a later call can load again.
     */
    var loadingConsentDisposable: Disposable? = null
    /**
     * Holds every subscription started here or by the save observers; emptied for good in
     * onCleared.
     */
    var disposables = CompositeDisposable()

    val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    val _event = MutableLiveData<Event<EventType>>()
    val event: LiveData<Event<EventType>> = _event

    val _navigateTo = MutableLiveData<Event<NavigationEvent>>()

    /**
     * On a failed load or save, true keeps the user on the screen (Error state or Alert); false
     * completes the flow anyway.
     */
    var isModification: Boolean = false

    var savingMode: SavingMode = SavingMode.ON_SUBMIT

    var source: Source = Source.DEFAULT

    /**
     * Cancels pending loads and saves; a CompositeDisposable that has been disposed also disposes
     * anything added to it later.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * By default consents values are computed from an empty [DeviceConsent] filtered by the filter use case.
     */
    fun createContentState(isLoading: Boolean): State {
        // The rows come from the default use case rather than the server, so the screen has
        // content to show before the load ends.
        return State.Content(
            toUiModel(getDefaultDeviceConsentUseCase.execute().consentDetails),
            resourceManager.getTitle(),
            resourceManager.getTerms(),
            resourceManager.getFinishButtonText(),
            isLoading
        )
    }

    fun loadDeviceConsentsFromServer() {
        // Prevent loading twice
        if (loadingConsentDisposable != null) {
            return
        }
        // Results are moved to the main thread before the callbacks assign LiveData values.
        getDeviceConsentUseCase.execute().observeOn(AndroidSchedulers.mainThread())
            // While loading consents from server, we add default values to the list
            // in order to display the content to the user
            .doOnSubscribe {
                loadingConsentDisposable = it
                _state.value = createContentState(isLoading = true)
            }
            .doFinally { loadingConsentDisposable = null }.subscribe(
                {
                    // isLoading is left at its default of false, which ends the loading display
                    // that doOnSubscribe started.
                    _state.value = State.Content(
                        toUiModel(it.consentDetails),
                        resourceManager.getTitle(),
                        resourceManager.getTerms(),
                        resourceManager.getFinishButtonText(),
                    )
                },
                {
                    // With no consents to show, a first-run screen is skipped by completing the
                    // flow, while a modification shows the error.
                    if (isModification) {
                        _state.value = State.Error
                    } else {
                        _navigateTo.value =
                            Event(NavigationEvent.DeviceConsentCompleted)
                    }
                }
            ).keep(disposables)
    }

    /**
     * id is the enum constant's name, which `acceptDeviceConsent` turns back with `Type.valueOf`;
     * value defaults to the stored consent but can be overridden, e.g. consent true with value =
     * false shows the switch off.
     */
    fun toUiModel(consentDetails: ConsentDetails, isEnabled: Boolean = true, value: Boolean = consentDetails.consent) =
        DeviceConsentUiModel(
            id = consentDetails.type.name,
            title = resourceManager.getConsentAction(consentDetails),
            description = resourceManager.getConsentMessage(consentDetails),
            value = value,
            isEnabled = isEnabled
        )

    /**
     * Saves the consents as the screen shows them, then completes the flow. A failed save shows
     * the error state, from which the user can retry.
     */
    fun acceptDeviceConsent() {
        // Does nothing unless content is shown, so accepting from the Error state or before any
        // load is a no-op.
        val content = state.value as? State.Content ?: return
        val details = content.consents.map {
            // Every row is saved as an explicit choice, whatever form the details had when they
            // were loaded.
            ConsentDetails(ConsentDetails.Type.valueOf(it.id), it.value, ConsentDetails.Form.EXPLICIT)
        }
        updateDeviceConsentUseCase.execute(DeviceConsent(details, DeviceConsent.DEFAULT_VENDOR_CONSENT_DETAILS))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _navigateTo.value = Event(NavigationEvent.DeviceConsentCompleted) },
                { _state.value = State.Error }
            ).keep(disposables)
    }

    /**
     * All rows come out enabled and showing their stored consent value.
     */
    fun toUiModel(consentDetailsList: List<ConsentDetails>) = consentDetailsList.map { consentDetails ->
        toUiModel(consentDetails)
    }

    enum class Source {
        SERVER, DEFAULT;

        companion object
    }

    enum class SavingMode {
        IMMEDIATE, ON_SUBMIT;

        companion object
    }

    sealed class State {
        data class Content(
            val consents: List<DeviceConsentUiModel>,
            val titleText: String?,
            val terms: String,
            val finishButtonText: String,
            val isLoading: Boolean = false
        ) : State() {

            /**
             * Replaces the row with the same id and keeps the others in order; for rows [A, B] and
             * an update to B, the result is [A, B'], and an unknown id leaves the rows as they
             * were.
             */
            fun withUpdateConsent(updatedConsentUiModel: DeviceConsentUiModel): State {
                return copy(consents = consents.map { consent ->
                    if (consent.id == updatedConsentUiModel.id) {
                        updatedConsentUiModel
                    } else {
                        consent
                    }
                })
            }
        }

        /**
         * Shown when a load fails during a modification or a save fails; it carries no rows.
         */
        object Error : State()
    }

    sealed class EventType {
        class Alert(val message: String) : EventType()
    }

    sealed class NavigationEvent {
        data class LinkOpening(val url: String) : NavigationEvent()
        object DeviceConsentCompleted : NavigationEvent()
    }
}
