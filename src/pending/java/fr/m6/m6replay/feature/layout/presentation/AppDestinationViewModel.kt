package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.navigation.domain.AppDestination
import com.obnomex.component.navigation.domain.LoadedAppDestination
import com.obnomex.component.navigation.presentation.NavigationRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import fr.m6.m6replay.feature.offline.IsDownloadToGoEnabledUseCase
import app.util5.observeToLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.destination.AlertModel
import app.events.LayoutCallback

class AppDestinationViewModel(
        private val getLayoutUseCase: GetLayoutUseCase,
        private val isDownloadToGoEnabledUseCase: IsDownloadToGoEnabledUseCase,
        private val alertModelFactory: AlertModelFactory,
        private val taggingPlan: LayoutCallback
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val requestSubject = BehaviorSubject.create<Request>()

    val mutableDestination = MutableLiveData<Event<NavigationOutcome>>()
    val destination = mutableDestination

    /**
     * switchMap abandons an in-flight load when a new request arrives, so only the latest
     * request's result is published. onErrorReturn turns a failure into an Error value, which
     * keeps the stream alive for later requests. isDownloadToGoEnabled is read at the time of the
     * failure. A restored request bypasses the cache.
     */
    val layoutResults: MutableLiveData<LayoutResult> = requestSubject
            .switchMap { request ->
                getLayoutUseCase.execute(
                        destination = request.destination,
                        template = request.destination.template,
                        ignoreCache = request.restored
                )
                        .toObservable()
                        .map<LayoutResult> { layout -> LayoutResult.Success(request, layout) }
                        .onErrorReturn { error ->
                            LayoutResult.Error(
                                    request = request,
                                    error = error,
                                    isDownloadToGoEnabled = isDownloadToGoEnabledUseCase.execute()
                            )
                        }
            }
            .observeToLiveData(disposables, true)

    /**
     * This releases the subscription created by observeToLiveData, so no results are posted after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    data class Request(val destination: AppDestination,
                       val ignoreErrors: Boolean,
                       val restored: Boolean)

    sealed class LayoutResult {
        /**
         * Each result carries the request that produced it, so an observer can match it to its
         * destination.
         */
        abstract val request: Request

        data class Success(
                override val request: Request,
                val layout: Layout
        ) : LayoutResult()

        data class Error(
                override val request: Request,
                val error: Throwable,
                val isDownloadToGoEnabled: Boolean
        ) : LayoutResult()
    }

    sealed class NavigationOutcome {
        data class Request(val request: NavigationRequest) : NavigationOutcome()
        data class Redirection(val destination: AppDestination, val layout: Layout) : NavigationOutcome()
        data class Pass(val destination: LoadedAppDestination) : NavigationOutcome()
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        data class Error(val alertModel: AlertModel) : ViewState()
    }
}
