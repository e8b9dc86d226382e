package fr.m6.m6replay.feature.norremex.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.MappingFunction
import app.callbacks.MultiplexCallback
import fr.m6.m6replay.viewmodel.Event
import app.util5.observeToLiveData
import fr.m6.m6replay.feature.norremex.domain.FetchNorreMexUseCase
import fr.m6.m6replay.feature.norremex.domain.UpdateNorreMexUseCase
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
     * What the screen renders; Error carries a ready-to-show message rather than a throwable.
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
     * Unlike ContentState, ShowError keeps the raw throwable.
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
     * The only inputs accepted by actions.
     */
    sealed class UpdateEvent {
        object Cancel : UpdateEvent()

        data class UpdateNorreMex(
            val value: Boolean
        ) : UpdateEvent()

    }

    sealed class UpdateResult {
        data class ShowUpdateFailed(
            val message: String
        ) : UpdateResult()

    }

    // Internal
    private val actions = PublishSubject.create<UpdateEvent>()

    /**
     * Holds the state subscription; switchMap there drops work from an older action, scan starts
     * from Loading, and distinctUntilChanged skips repeated states.
     */
    private val disposables = CompositeDisposable()

    // Public
    val state: MutableLiveData<ContentState> = observeToLiveData(
        actions.switchMap(MappingFunction(this, 3))
            .scan<ContentState>(ContentState.Loading, MultiplexCallback(this, 5))
            .distinctUntilChanged(),
        disposables,
        true
    ) as MutableLiveData<ContentState>
    /**
     * Wrapped in Event so one-shot results such as ShowUpdateFailed are delivered separately from
     * state.
     */
    val events = MutableLiveData<Event<UpdateResult>>()

    /**
     * Disposing here ends the state subscription when the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
