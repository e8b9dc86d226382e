/*
 * Drives a parental-filter switch screen. Each UpdateEvent pushed into actions becomes a stream of
 * ViewStates, and switchMap drops the stream of the previous event. These are mapped to
 * ContentState for the state LiveData, which starts at Loading and skips repeated values. Update
 * failures also go out once through events.
 */
package fr.m6.m6replay.feature.norremex.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import app.util5.observeToLiveData
import fr.m6.m6replay.feature.norremex.domain.FetchNorreMexUseCase
import fr.m6.m6replay.feature.norremex.domain.UpdateNorreMexUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import text.source.TextSource

class NorreMexViewModel(
    private val fetchNorreMexUseCase: FetchNorreMexUseCase,
    private val norreMexResourceManager: TextSource,
    private val updateNorreMexUseCase: UpdateNorreMexUseCase
) :
    ViewModel() {

    /**
     * What the view renders; isEnabled is false only while an update waits for the server.
     */
    sealed class ContentState {
        object Loading : ContentState()

        object Hidden : ContentState()

        data class Error(
            val errorMessage: String
        ) : ContentState()

        data class Content(
            val isChecked: Boolean,
            val isEnabled: Boolean
        )
                : ContentState()

    }

    /**
     * Intermediate output of viewStates that carries no texts; toContentState turns a ShowError's
     * throwable into a message.
     */
    sealed class ViewState {
        object Loading : ViewState()

        object Empty : ViewState()

        data class ShowError(
            val throwable: Throwable
        ) : ViewState()

        data class ShowContent(
            val isChecked: Boolean,
            val isEnabled: Boolean
        ) : ViewState()

    }

    /**
     * Example: UpdateNorreMex(true) emits Content(true,false), then Content(true,true) on success
     * or Content(false,true) on failure; the rollback is always the negated value.
     */
    sealed class UpdateEvent {
        object Cancel : UpdateEvent()

        data class UpdateNorreMex(
            val value: Boolean
        ) : UpdateEvent()

    }

    /**
     * Sent once per failed update through events, wrapped in Event.
     */
    sealed class UpdateResult {
        data class ShowUpdateFailed(
            val message: String
        ) : UpdateResult()

    }

    // Internal; the screen sends Cancel to (re)load the stored setting and UpdateNorreMex to save it.
    val actions = PublishSubject.create<UpdateEvent>()

    /**
     * Passed to observeToLiveData for the state subscription and disposed in onCleared.
     */
    private val disposables = CompositeDisposable()

    // Public
    val state: MutableLiveData<ContentState> = observeToLiveData(
        actions.switchMap { event -> viewStates(event) }
            .scan<ContentState>(ContentState.Loading) { _, viewState -> toContentState(viewState) }
            .distinctUntilChanged(),
        disposables,
        true
    ) as MutableLiveData<ContentState>
    /**
     * Set with postValue, so the failure can be reported from the thread where the request fails.
     */
    val events = MutableLiveData<Event<UpdateResult>>()

    /**
     * Cancel reloads the stored setting (hidden without a signed-in user). An update shows the new
     * value at once, disabled, until the server took it; on failure the previous value comes back
     * and the error message is sent as an event.
     */
    fun viewStates(event: UpdateEvent): Observable<ViewState> = when (event) {
        is UpdateEvent.Cancel -> fetchNorreMexUseCase.execute()
            .map<ViewState> { result ->
                if (result is FetchNorreMexUseCase.FetchResult.NorreMex) ViewState.ShowContent(result.isOn, true) else ViewState.Empty
            }
            .onErrorReturn { ViewState.ShowError(it) }
            .toObservable()
            .startWithItem(ViewState.Loading)
        is UpdateEvent.UpdateNorreMex -> updateNorreMexUseCase.execute(event.value)
            .doOnError { events.postValue(Event(UpdateResult.ShowUpdateFailed(errorMessage(it, norreMexResourceManager.getFirstText())))) }
            .andThen(Observable.just<ViewState>(ViewState.ShowContent(event.value, true)))
            .onErrorReturn { ViewState.ShowContent(!event.value, true) }
            .startWithItem(ViewState.ShowContent(event.value, false))
    }

    /**
     * Example: ShowError(NotAuthenticatedException) becomes Error with the third text, and any
     * other throwable becomes Error with the second (fetch) text.
     */
    fun toContentState(viewState: ViewState): ContentState = when (viewState) {
        ViewState.Loading -> ContentState.Loading
        // Empty comes from a fetch without a signed-in user, so the switch is hidden rather than
        // shown as an error.
        ViewState.Empty -> ContentState.Hidden
        is ViewState.ShowError -> ContentState.Error(errorMessage(viewState.throwable, norreMexResourceManager.getSecondText()))
        is ViewState.ShowContent -> ContentState.Content(viewState.isChecked, viewState.isEnabled)
    }

    // The resource manager's texts: first the update error, second the fetch error, third the
    // authentication error.
    private fun errorMessage(throwable: Throwable, default: String): String =
        if (throwable is UpdateNorreMexUseCase.NotAuthenticatedException) norreMexResourceManager.getThirdText() else default

    /**
     * Disposes whatever was added to disposables, ending the state subscription with the
     * ViewModel.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
