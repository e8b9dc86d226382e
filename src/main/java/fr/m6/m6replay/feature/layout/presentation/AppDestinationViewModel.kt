package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obnomex.component.layout.model.Target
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
        val isDownloadToGoEnabledUseCase: IsDownloadToGoEnabledUseCase,
        val alertModelFactory: AlertModelFactory,
        val taggingPlan: LayoutCallback
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val requestSubject = BehaviorSubject.create<AppDestinationRequest>()

    val mutableDestination = MutableLiveData<Event<NavigationOutcome>>()
    val destination: LiveData<Event<NavigationOutcome>> = mutableDestination

    /**
     * Each request loads the layout of its app target (type "app", id the target's route);
     * switchMap drops a load still running when a new request arrives. Every load starts in
     * Loading, and its result sets the navigation outcome before the state it ends in.
     */
    val viewState: LiveData<ViewState> = requestSubject
            .switchMap { request ->
                val target = request.destination.target
                getLayoutUseCase.execute(GetLayoutUseCase.Param(target.text, "app", target.route))
                        .map<LayoutResult> { layout -> LayoutResult.Success(request, layout) }
                        .onErrorReturn { error ->
                            // Read when the failure arrives.
                            LayoutResult.Failure(request, error, isDownloadToGoEnabledUseCase.execute())
                        }
                        .map { result -> onLayoutResult(result) }
                        .toObservable()
                        .startWithItem(ViewState.Loading)
            }
            .observeToLiveData(disposables, true)

    /**
     * A layout that is not the target's own app page (another entity id or type) is a
     * redirection; the target's page, or a failure with ignoreErrors, passes to the native screen
     * of the target; other failures only show the error. A plain pass is not sent again for a
     * restored request, whose screen is already there.
     */
    private fun onLayoutResult(result: LayoutResult): ViewState {
        val request = result.request
        val appDestination = request.destination
        val target = appDestination.target
        val layout = (result as? LayoutResult.Success)?.layout
        val outcome = if (layout != null && (target.route != layout.entity.id || layout.entity.type != "app")) {
            NavigationOutcome.Redirection(appDestination, layout)
        } else if (layout != null || request.ignoreErrors) {
            // Only a loaded page is tagged.
            if (layout != null) {
                taggingPlan.onLayoutOpened(layout, target.route, layout.entity.type, layout.entity.id)
            }
            NavigationOutcome.Pass(LoadedAppDestination(appDestination.target, appDestination.label, appDestination.navigation))
        } else {
            null
        }
        if (outcome != null && (!request.restored || outcome !is NavigationOutcome.Pass)) {
            // Posted: the result may arrive off the main thread.
            mutableDestination.postValue(Event(outcome))
        }
        return when (result) {
            is LayoutResult.Success -> ViewState.Idle
            is LayoutResult.Failure -> if (request.ignoreErrors) {
                ViewState.Idle
            } else {
                ViewState.Error(
                        alertModelFactory.createAlertModel(
                                result.error,
                                result.isDownloadToGoEnabled,
                                { requestSubject.value?.let(requestSubject::onNext) },
                                {
                                    mutableDestination.value = Event(NavigationOutcome.Request(
                                            NavigationRequest.TargetRequest(Target.App.Downloads("main"), false)
                                    ))
                                }
                        )
                )
            }
        }
    }

    /**
     * This releases the subscription created by observeToLiveData, so no results are posted after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * restored: the screen of the destination is already shown (the fragment was recreated).
     */
    data class AppDestinationRequest(val destination: AppDestination,
                                     val ignoreErrors: Boolean,
                                     val restored: Boolean)

    sealed class LayoutResult {
        /**
         * Each result carries the request that produced it, so an observer can match it to its
         * destination.
         */
        abstract val request: AppDestinationRequest

        data class Success(
                override val request: AppDestinationRequest,
                val layout: Layout
        ) : LayoutResult()

        data class Failure(
                override val request: AppDestinationRequest,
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
