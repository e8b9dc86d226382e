/*
 * Drives the account devices screen by bridging RxJava subjects to LiveData. Each UI call pushes
 * into a request subject. The init block turns each request stream, through switchMap, into a use
 * case call whose outcome lands in a BehaviorSubject that a LiveData mirrors. Box loading fills
 * boxList, linking sends the typed code held in errorMessage, and unlinking all runs on
 * dialogClicks; a successful link or unlink-all triggers a new load. In every pipeline
 * DeviceState.Paired is emitted first while a call runs, so it marks work in progress rather than
 * a paired box, and per-box states in boxStates are merged with boxList for display.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.authentication.model.AuthenticationStrategy
import app.devices2.Device
import app.devices2.DeviceState
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.pairing.domain.usecase.GetBoxListUseCase
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.LinkBoxUseCase
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkAllBoxesUseCase
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkBoxUseCase
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.toV2
import fr.evradex.app.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.util5.observeToLiveData
import app.model.box.Box
import java.text.DateFormat
import app.functions3.ResultMapper

/**
 * connectedAuthenticationStrategy and unlinkBoxUseCase are public because UnlinkBoxClickListener
 * reads them to unlink a single box outside the pipelines below.
 */
class AccountDevicesManagementViewModel(
    val connectedAuthenticationStrategy: AuthenticationStrategy,
    val getBoxListUseCase: GetBoxListUseCase,
    private val linkBoxUseCase: LinkBoxUseCase,
    val unlinkBoxUseCase: UnlinkBoxUseCase,
    val unlinkAllBoxesUseCase: UnlinkAllBoxesUseCase
) : ViewModel() {

    /**
     * Passed to every observeToLiveData bridge below and disposed in onCleared.
     */
    val disposables = CompositeDisposable()

    private val loadBoxesRequests = PublishSubject.create<Unit>()
    /**
     * Load outcome: Unpaired at start and after success, Paired while fetching, and Failed with
     * the load error string on error; mirrored by errorMessageLiveData.
     */
    private val loadBoxesResults = BehaviorSubject.create<DeviceState>()

    private val refreshBoxesRequests = PublishSubject.create<Unit>()
    /**
     * Holds the raw typed box code; it starts empty so errorAndRefreshes can emit before anything
     * is typed.
     */
    private val errorMessage = BehaviorSubject.createDefault("")

    private val refreshBoxesResults = BehaviorSubject.create<DeviceState>()
    /**
     * True only when a code is typed and no link is running. For example, code "ABC" with state
     * Unpaired gives true, while Paired (link in flight) or an empty code gives false.
     * combineLatest waits for both sources, and the startWith on refreshBoxesResults supplies the
     * second.
     */
    private val errorAndRefreshes =
        Observable.combineLatest(
            errorMessage,
            refreshBoxesResults,
            BiFunction<String, DeviceState, Boolean> { code, state ->
                code.isNotEmpty() && state !is DeviceState.Paired
            }
        )

    val boxList = BehaviorSubject.create<List<Box>>()
    /**
     * Per-box state keyed by Box.id; it starts empty so boxStatesState can emit as soon as boxList
     * has a value.
     */
    val boxStates = BehaviorSubject.createDefault<Map<String, DeviceState>>(mapOf())

    val navigationEvents = MutableLiveData<Event<Unit>>()

    /**
     * Written only by the dialogClicks pipeline; the Unpaired default means no unlink-all is
     * running.
     */
    private val unlinkAllStates: BehaviorSubject<DeviceState> =
        BehaviorSubject.createDefault<DeviceState>(
            DeviceState.Unpaired
        )

    /**
     * Built on first use with the default locale, then reused for every pair date.
     */
    val dateFormat by lazy { DateFormat.getDateInstance(DateFormat.MEDIUM) }

    val unlinkState = MutableLiveData<Event<UnlinkAllState>>()

    /**
     * Requests to unlink all boxes.
     */
    val dialogClicks: PublishSubject<Any> = PublishSubject.create()

    /**
     * Mirrors the box list load outcome from loadBoxesResults.
     */
    val errorMessageLiveData: LiveData<DeviceState> = loadBoxesResults.observeToLiveData(disposables, true)

    /**
     * Mirrors the link outcome; Paired here means a link call is running.
     */
    val loadingState: LiveData<DeviceState> = refreshBoxesResults.observeToLiveData(disposables, true)

    val boxListState: LiveData<Boolean> = errorAndRefreshes.observeToLiveData(disposables, true)

    /**
     * Rebuilds the whole Device list whenever the box list or any single state changes, and emits
     * nothing until boxList has a value.
     */
    val boxStatesState: LiveData<List<Device>> =
        Observable
            .combineLatest(
                boxList,
                boxStates,
                BiFunction<List<Box>, Map<String, DeviceState>, List<Device>> { boxes, states ->
                    // Boxes without a known state are shown as unpaired
                    boxes.map { Device(it, states[it.id] ?: DeviceState.Unpaired, it.name ?: it.type, dateFormat.format(it.pairDate)) }
                }
            )
            .observeToLiveData(disposables, true)

    val navigation: LiveData<Event<Unit>>
        get() = navigationEvents

    /**
     * True while unlink-all runs, because that pipeline emits Paired before the call completes.
     */
    val unlinkAllState: LiveData<Boolean> =
        unlinkAllStates
            .map { it is DeviceState.Paired }
            .observeToLiveData(disposables, true)

    /**
     * Notify the given [box] state has changed.
     */
    fun updateBoxState(box: Box, deviceState: DeviceState) {
        // Copies the map with this entry replaced, so an earlier state for the same id is
        // overwritten: {a: Unpaired} plus (a to Paired) gives {a: Paired}. Pushing a new map lets
        // boxStatesState re-emit.
        val states = boxStates.value ?: mapOf()
        boxStates.onNext(states + (box.id to deviceState))
    }

    fun loadBoxes() {
        // Handled in init; a new request during a load cancels the running one through switchMap.
        loadBoxesRequests.onNext(Unit)
    }

    /**
     * Keeps the typed [code]; [linkBox] sends it.
     */
    fun onCodeChanged(code: String) {
        errorMessage.onNext(code)
    }

    fun linkBox() {
        // The code sent is read from errorMessage when this request is handled, not passed in.
        refreshBoxesRequests.onNext(Unit)
    }

    override fun onCleared() {
        // Ends the LiveData bridges that were given disposables.
        disposables.dispose()
    }

    /**
     * One-shot events posted through unlinkState; only UnlinkAllDevicesError is posted in this
     * class.
     */
    sealed class UnlinkAllState {
        data class UnlinkAllDevicesError(@StringRes val messageResId: Int) : UnlinkAllState()
        data class UnlinkAllConfirmation(
            val messageResId: Int =
                R.string.accountDevicesManagement_deviceUnpairConfirmationMessage_text,
            val positiveLabelResId: Int =
                R.string.accountDevicesManagement_deviceUnpairConfirmationPositive_action,
            val negativeLabelResId: Int =
                R.string.accountDevicesManagement_deviceUnpairConfirmationNegative_action
        ) : UnlinkAllState()
    }

    init {
        loadBoxesRequests
            .switchMap {
                // On success the boxes go to boxList and the state becomes Unpaired. Any error
                // becomes Failed with the load error string instead of ending the stream, so later
                // loadBoxes calls still work.
                getBoxListUseCase.execute()
                    .doOnSuccess { boxList.onNext(it) }
                    .ignoreElement()
                    .toV2()
                    .toSingleDefault<DeviceState>(DeviceState.Unpaired)
                    .onErrorReturn { DeviceState.Failed(R.string.settings_pairingBoxLoad_error) }
                    .toObservable()
                    .startWith(DeviceState.Paired)
            }
            .startWith(DeviceState.Unpaired)
            .subscribe(loadBoxesResults)

        // Link pipeline: Paired while linking, Unpaired on success, and on error the DeviceState
        // produced by ResultMapper.MAPPER_7, which keeps the stream alive.
        refreshBoxesRequests
            .switchMap {
                // Only letters are kept from the typed box code
                val code = nonLetterPattern.replace(errorMessage.value.orEmpty(), "")
                // For example, typed "ab-12 c" is sent as "abc", and an unset code is sent as an
                // empty string.
                linkBoxUseCase.execute(code)
                    .doOnComplete {
                        // The reload shows the newly linked box; postValue is used because
                        // completion may arrive off the main thread.
                        loadBoxesRequests.onNext(Unit)
                        // Clears the typed code.
                        navigationEvents.postValue(Event(Unit))
                    }
                    .toSingleDefault<DeviceState>(DeviceState.Unpaired)
                    .onErrorReturn { ResultMapper.MAPPER_7.apply(it) as DeviceState }
                    .toObservable()
                    .startWith(DeviceState.Paired)
            }
            .startWith(DeviceState.Unpaired)
            .subscribe(refreshBoxesResults)

        // Each click starts unlinking every box, and a click during a run restarts it via
        // switchMap. With no startWith here, unlinkAllStates keeps its Unpaired default until the
        // first click.
        dialogClicks
            .switchMap {
                unlinkAllBoxesUseCase.execute()
                    .doOnComplete { loadBoxesRequests.onNext(Unit) }
                    .toSingleDefault<DeviceState>(DeviceState.Unpaired)
                    .onErrorReturn {
                        // The failure is reported as a one-shot event and the state still returns
                        // to Unpaired, so the in-progress flag clears.
                        unlinkState.postValue(Event(UnlinkAllState.UnlinkAllDevicesError(R.string.accountDevicesManagement_deviceUnpairAll_error)))
                        DeviceState.Unpaired
                    }
                    .toObservable()
                    .startWith(DeviceState.Paired)
            }
            .subscribe(unlinkAllStates)
    }

    companion object {
        /**
         * Keeps only ASCII letters; digits, spaces, punctuation and accented letters are all
         * removed.
         */
        private val nonLetterPattern = Regex("[^A-Za-z]")
    }
}
