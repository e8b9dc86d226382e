/*
 * Drives the vendor consent screen by turning the consent state manager's stream into screen
 * states exposed as LiveData. Each TcfState is mapped to an Action and merged with Actions pushed
 * by the UI through the actions subject. The merged stream is folded by reduce into a State. The
 * expanded-id lists are written by reduce and read when content is rebuilt, so a fresh content
 * emission keeps what the user had opened. Save outcomes from the manager's event stream either
 * post a LeaveFlow navigation event and tagging reports, or push a SetError action into the same
 * pipeline.
 */
package fr.m6.m6replay.feature.tcf.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.common.rx.subscribeToLiveData
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.presentation.model.ConsentableSdkUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.HeaderVendorUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.IabVendorUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.VendorUiModel
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfVendorsResourceManager
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class TcfVendorsViewModel(
    private val resourceManager: TcfVendorsResourceManager,
    private val tcfStateManager: TcfStateManager,
    private val tcfTaggingPlan: TcfTaggingPlan
) : ViewModel() {

    /**
     * Passed to both subscriptions built in init and disposed in onCleared.
     */
    private var disposable = CompositeDisposable()

    /**
     * Entry point for UI actions such as ExpandVendor; failed saves also push SetError here, so
     * every state change goes through reduce.
     */
    val actions = PublishSubject.create<Action>()
    val state: LiveData<State>
    /**
     * IDs of expanded IAB vendors, kept outside State so tcfStateToAction can restore expansion
     * when the manager emits new content.
     */
    private val expandedVendors = mutableListOf<Int>()
    /**
     * Same as expandedVendors, but for consentable SDKs, which are keyed by String id.
     */
    private val expandedConsentableSdks = mutableListOf<String>()

    private val _events = MutableLiveData<Event<NavigationEvent>>()
    val events = _events as LiveData<Event<NavigationEvent>>

    /**
     * Sent with the consent string update report on a successful save; reportToggleConsentEvent
     * sets it to PARTIAL.
     */
    private var consentMode = TcfTaggingPlan.ConsentMode.PARTIAL

    init {
        // scan emits its Loading seed and startWith prepends another Loading, so the stream begins
        // Loading, Loading; distinctUntilChanged drops the second because Loading is a single
        // object.
        state = tcfStateManager.state
            .map(::tcfStateToAction)
            .mergeWith(actions)
            .scan(State.Loading, ::reduce)
            .startWith(State.Loading)
            .distinctUntilChanged()
            .subscribeToLiveData(disposable)

        // Save results arrive on a separate stream from state, so they are handled here rather
        // than in reduce.
        val eventsDisposable = tcfStateManager.events.subscribe {
            when (it) {
                is TcfStateManager.Event.Saved -> {
                    // postValue lets this be called off the main thread; the Event wrapper carries
                    // the one-shot leave navigation.
                    _events.postValue(Event(NavigationEvent.LeaveFlow))
                    tcfTaggingPlan.reportTcfSaveConsents(TcfTaggingPlan.Layer.VENDORS)
                    tcfTaggingPlan.reportTcfUpdateConsentString(consentMode)
                }
                // Going through actions rather than posting state directly means reduce turns this
                // into State.Error like any other failure.
                TcfStateManager.Event.FailedToSave -> actions.onNext(
                    Action.SetError(
                        resourceManager.vendorErrorMessage,
                        resourceManager.vendorRetryText
                    )
                )
            }
        }
        keep(eventsDisposable, disposable)
    }

    override fun onCleared() {
        disposable.dispose()
    }

    fun reportToggleConsentEvent() {
        tcfTaggingPlan.reportTcfToggleConsent(TcfTaggingPlan.Layer.VENDORS)
        consentMode = TcfTaggingPlan.ConsentMode.PARTIAL
    }

    /**
     * An empty SDK or vendor group adds nothing, not even its header. For example, no SDKs and
     * three IAB vendors give a four-item list: the IAB header, then three vendors, and only the
     * first carries the column headers.
     */
    private fun tcfStateToAction(state: TcfState): Action {
        return when (state) {
            is TcfState.Loading -> Action.SetLoading()
            is TcfState.Error -> Action.SetError(
                resourceManager.vendorErrorMessage,
                resourceManager.vendorRetryText
            )
            is TcfState.Content -> {
                val list = mutableListOf<VendorUiModel>()

                state.tcfConsentableSdks
                    .takeIf { it.isNotEmpty() }
                    ?.also { consentableSdks ->
                        list.add(HeaderVendorUiModel(resourceManager.vendorsConsentableSdksTitle))
                        // Expansion comes from expandedConsentableSdks, so SDKs opened before a
                        // reload stay open.
                        list.addAll(consentableSdks.map {
                            ConsentableSdkUiModel(
                                it, resourceManager.getVendorsConsentableSdkDescription(it),
                                expandedConsentableSdks.contains(it.id)
                            )
                        })
                    }

                state.iabVendors
                    .takeIf { it.isNotEmpty() }
                    ?.also { iabVendors ->
                        list.add(HeaderVendorUiModel(resourceManager.vendorsIabTitle))

                        // mapIndexed is used only to find index 0; every other vendor gets null
                        // headers.
                        list.addAll(iabVendors.mapIndexed { index, it ->
                            // Only the first vendor carries the column headers
                            val isFirst = index == 0
                            val legitimateHeader: String? =
                                if (isFirst) resourceManager.vendorsLegitimateInterests else null
                            val consentHeader: String? =
                                if (isFirst) resourceManager.vendorsConsent else null

                            // Internal link to the vendor's device storage disclosure, falling back to the raw url
                            val url = it.deviceStorageDisclosureUrl?.let {
                                "storageInformation://${
                                    try {
                                        URLEncoder.encode(it, "UTF-8")
                                    } catch (e: UnsupportedEncodingException) {
                                        it
                                    }
                                }"
                            }

                            // Expanded is read from expandedVendors for the same reload-preserving
                            // reason as the SDK items.
                            IabVendorUiModel(
                                it,
                                legitimateHeader,
                                consentHeader,
                                resourceManager.getVendorsIabDescription(
                                    it,
                                    url
                                ),
                                expandedVendors.contains(it.id)
                            )
                        })
                    }

                // The texts are read from the resource manager on every Content emission.
                return Action.SetContent(
                    resourceManager.vendorsTitle,
                    resourceManager.vendorsDescription,
                    resourceManager.vendorsAcceptAll,
                    resourceManager.vendorsRejectAll,
                    resourceManager.vendorsSave,
                    list
                )
            }
        }
    }

    /**
     * Set actions replace the whole state whatever came before. Expand actions only change a
     * Content state; in Loading or Error they return the state untouched and leave the expanded-id
     * lists unchanged.
     */
    private fun reduce(state: State, action: Action): State {
        return when (action) {
            is Action.SetLoading -> State.Loading
            is Action.SetContent -> State.Content(
                action.title,
                action.description,
                action.acceptAll,
                action.rejectAll,
                action.save,
                action.content
            )
            is Action.SetError -> State.Error(action.message, action.buttonText)
            is Action.ExpandVendor -> {
                if (state is State.Content) {
                    // Removing and then re-adding keeps at most one entry per id. Collapsing only
                    // removes it.
                    expandedVendors.remove(action.id)
                    if (action.expanded) expandedVendors.add(action.id)
                    // Only the IAB vendor whose id matches is copied with the new flag; every
                    // other item, including headers and SDKs, is kept as is.
                    val list =
                        state.content.map { vendor ->
                            vendor.takeIf { vendor is IabVendorUiModel && vendor.vendor.id == action.id }
                                ?.let {
                                    (it as IabVendorUiModel).copy(expanded = action.expanded)
                                } ?: vendor
                        }
                    // copy keeps the title and button texts and swaps only the list, so
                    // distinctUntilChanged sees a new Content.
                    state.copy(content = list)
                } else {
                    state
                }
            }
            is Action.ExpandConsentableSdks -> {
                // Mirrors ExpandVendor, but matches ConsentableSdkUiModel items by String id.
                if (state is State.Content) {
                    expandedConsentableSdks.remove(action.id)
                    if (action.expanded) expandedConsentableSdks.add(action.id)
                    val list = state.content.map {
                        it.takeIf {
                            it is ConsentableSdkUiModel && it.vendor.id == action.id
                        }?.let {
                            (it as ConsentableSdkUiModel).copy(expanded = action.expanded)
                        } ?: it
                    }

                    state.copy(content = list)
                } else {
                    state
                }
            }
        }
    }

    /**
     * Content and Error are data classes, so distinctUntilChanged compares them by value.
     */
    sealed class State {
        object Loading : State()
        data class Content(
            val title: String?,
            val description: String,
            val acceptAll: String,
            val rejectAll: String,
            val save: String,
            val content: List<VendorUiModel>
        ) : State()

        data class Error(val message: String, val buttonText: String?) : State()
    }

    /**
     * These are plain classes, so two actions with the same values are not equal; deduplication
     * happens only on the resulting State.
     */
    sealed class Action {
        class SetLoading : Action()
        class SetContent(
            val title: String?,
            val description: String,
            val acceptAll: String,
            val rejectAll: String,
            val save: String,
            val content: List<VendorUiModel>
        ) : Action()

        class SetError(val message: String, val buttonText: String?) : Action()
        class ExpandVendor(val id: Int, val expanded: Boolean) : Action()
        class ExpandConsentableSdks(val id: String, val expanded: Boolean) : Action()
    }

    /**
     * In this class, only LeaveFlow is posted to events.
     */
    sealed class NavigationEvent {
        object LeaveFlow : NavigationEvent()
        class OpenStorageInformation(val url: String) : NavigationEvent()
        data class LinkOpening(val url: String) : NavigationEvent()
    }
}
